/*
 * Declares an empty class with no fields or methods.
 */
package com.telronor.app_s.models.data.help;

public class PrivacyPolicy {
}
