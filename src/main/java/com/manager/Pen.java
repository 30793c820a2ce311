package com.manager;

/**
 * One touch point of a stroke on DrawCanvas. action is 0 for the point that starts a stroke
 * (ACTION_DOWN) and 1 for a point that continues it, which is drawn as a line from the previous
 * point.
 */
public class Pen {
    private float x;
    private float y;
    private int action;
    private int color;
    private int size;

    public Pen(float x, float y, int action, int color, int size) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.color = color;
        this.size = size;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public boolean isMove() {
        return action == 1;
    }
}
