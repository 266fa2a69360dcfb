/*
 * Holds one step for a profile how-it-works list: an image id, a name, a bonus percentage, a task
 * count, and three flags about this step and the next one. All values are fixed at construction
 * and only getters follow.
 */
package com.telronor.app_s.models.data.profile;

public class HowItWorksItem {

    private int imageId;
    private String name;
    private int bonusPercent;
    private int tasksCount;
    private boolean isCompleted;
    private boolean isNextCompleted;
    private boolean isNextExists;

    /**
     * Arguments follow field order. The three booleans are adjacent, so swapping isCompleted,
     * isNextCompleted and isNextExists still compiles without any error.
     */
    public HowItWorksItem(int imageId, String name, int bonusPercent, int tasksCount, boolean isCompleted, boolean isNextCompleted, boolean isNextExists) {
        this.imageId = imageId;
        this.name = name;
        this.bonusPercent = bonusPercent;
        this.tasksCount = tasksCount;
        this.isCompleted = isCompleted;
        this.isNextCompleted = isNextCompleted;
        this.isNextExists = isNextExists;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public int getBonusPercent() {
        return bonusPercent;
    }

    public int getTasksCount() {
        return tasksCount;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isNextCompleted() {
        return isNextCompleted;
    }

    public boolean isNextExists() {
        return isNextExists;
    }
}
