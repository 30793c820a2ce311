package com.manager;

import android.util.Pair;

import java.util.List;
import java.util.Random;

/**
 * Draws keys with a probability proportional to their weights. A key whose weight is 0 (or less)
 * is never drawn. At least one weight must be positive.
 */
public class WeightedRandom {
    private List<Pair<Integer, Float>> itemList;
    private double totalWeight;
    private Random random = new Random();

    public WeightedRandom(List<Pair<Integer, Float>> itemList) {
        this.itemList = itemList;

        for (Pair<Integer, Float> item : itemList) {
            if (item.second > 0) totalWeight += item.second;
        }
    }

    public int getRandom() {
        double value = random.nextDouble() * totalWeight;
        double cumulative = 0;
        Integer lastPositiveKey = null;

        for (Pair<Integer, Float> item : itemList) {
            if (item.second <= 0) continue;

            cumulative += item.second;
            lastPositiveKey = item.first;

            if (value < cumulative) return item.first;
        }

        // Only reached through rounding at the very top of the range.
        return lastPositiveKey;
    }
}
