/*
 * Computes points for a property animation that moves along a vertical line at a fixed x, using
 * the fraction alone.
 */
package com.lorrera.sportsapp.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 属性动画自定义计算器
 */

public class PointEvaluator implements TypeEvaluator {


    private int startX;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction,(PointF)startValue,(PointF)endValue);
    }


    public PointEvaluator( int startX) {
        this.startX = startX;
    }

    public PointF interpolate(float fraction, PointF startValue, PointF endValue) {
        PointF pointF = new PointF();

        pointF.x = startX;
        // y grows linearly to 5*1*490 = 2450, so fraction 0.5 gives 1225; startValue and endValue
        // are not read.
        pointF.y = fraction*5*1* 490;
        return pointF;
    }
}
