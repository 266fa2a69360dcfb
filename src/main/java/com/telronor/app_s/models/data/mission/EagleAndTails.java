package com.telronor.app_s.models.data.mission;

public class EagleAndTails {
}
