/*
 * Holds vibration settings behind synchronized accessors and builds a millisecond pattern from the
 * stored pattern type and repeat count. getPattern rebuilds the array on every call from the
 * current field values, so setter changes show up on the next call.
 */
package mail.util;

public class VibrationSettings {

    public String label;
    public boolean active;
    public boolean enabled;
    public boolean silent;
    public int patternType;
    public int repeatCount;
    public int count;

    /**
     * Picks a two-element pair by patternType, using {300, 200} for any value outside 1 to 5, then
     * tiles it repeatCount times; for type 2 and repeat 3 the result is {0, 500, 100, 500, 100,
     * 500}.
     */
    public static long[] createPattern(int patternType, int repeatCount) {
        long[] pattern = {300, 200}; // ms

        switch (patternType) {
            case 1: pattern = new long[]{100, 200}; break;
            case 2: pattern = new long[]{100, 500}; break;
            case 3: pattern = new long[]{200, 200}; break;
            case 4: pattern = new long[]{200, 500}; break;
            case 5: pattern = new long[]{500, 500}; break;
        }

        // A negative repeatCount throws NegativeArraySizeException here, and zero gives an empty
        // array.
        long[] vibrationPattern = new long[pattern.length * repeatCount];

        for (int i = 0; i < repeatCount; i += 1) {
            System.arraycopy(pattern, 0, vibrationPattern, i * pattern.length, pattern.length);
        }

        // The first entry is always replaced by 0; on an empty array this store throws
        // ArrayIndexOutOfBoundsException.
        vibrationPattern[0] = 0;

        return vibrationPattern;
    }

    public synchronized int getCount() {
        return this.count;
    }

    public synchronized String getLabel() {
        return this.label;
    }

    public synchronized int getPatternType() {
        return this.patternType;
    }

    public synchronized int getRepeatCount() {
        return this.repeatCount;
    }

    public long[] getPattern() {
        return createPattern(patternType, repeatCount);
    }

    public synchronized boolean isActive() {
        return this.active;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }

    public synchronized void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public synchronized void setLabel(String label) {
        this.label = label;
    }

    public synchronized void setSilent(boolean silent){
        this.silent = silent;
    }

    public synchronized void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    public synchronized void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public synchronized boolean isEnabled(){
        return enabled;
    }

    public synchronized boolean isSilent(){
        return silent;
    }
}
