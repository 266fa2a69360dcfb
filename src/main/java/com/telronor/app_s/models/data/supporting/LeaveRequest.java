/*
 * Class with no fields or methods, so an instance holds no data.
 */
package com.telronor.app_s.models.data.supporting;

public class LeaveRequest {
}
