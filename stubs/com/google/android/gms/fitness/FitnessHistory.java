/*
 * Stand-in for Google Fit's fitness history (a Google service that can't be had here): it holds
 * the records that a run puts into it, for this process, and reads back those of a type within a
 * time range. A record is a value at a time: steps, metres, kilocalories, or for an activity
 * ("walking", "running", "biking") its duration in milliseconds.
 */
package com.google.android.gms.fitness;

import java.util.ArrayList;
import java.util.List;

public final class FitnessHistory {

    public static final String TYPE_STEPS = "steps";
    public static final String TYPE_DISTANCE = "distance";
    public static final String TYPE_CALORIES = "calories";

    private static final FitnessHistory INSTANCE = new FitnessHistory();

    private final List<Record> records = new ArrayList<>();

    private FitnessHistory() {
    }

    public static FitnessHistory get() {
        return INSTANCE;
    }

    public synchronized void insert(String type, long time, float value) {
        records.add(new Record(type, time, value));
    }

    public synchronized void clear() {
        records.clear();
    }

    /**
     * The records of the type with startTime <= time < endTime, in the order they were put in.
     */
    public synchronized List<Record> read(String type, long startTime, long endTime) {
        List<Record> found = new ArrayList<>();
        for (Record record : records) {
            if (record.type.equals(type) && record.time >= startTime && record.time < endTime) {
                found.add(record);
            }
        }
        return found;
    }

    public static final class Record {
        public final String type;
        public final long time;
        public final float value;

        Record(String type, long time, float value) {
            this.type = type;
            this.time = time;
            this.value = value;
        }
    }
}
