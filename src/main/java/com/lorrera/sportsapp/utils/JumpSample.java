/*
 * One buffered frame for JumpDetector: the time, the average y, and the two hip y values kept in x
 * and y.
 */
package com.lorrera.sportsapp.utils;

class JumpSample {
    /**
     * The boxed fields start as null; JumpDetector sets all four before unboxing them.
     */
    private  Long timestamp;
    private  Double value;

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    private  Double x;
    private  Double y;

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }


}
