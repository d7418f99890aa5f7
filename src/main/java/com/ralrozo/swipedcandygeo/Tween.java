/*
 * Provides easing curves that map a time t in 0..d onto a value from b to c. A per-instance
 * progress clock is advanced by each step method using the gap between GameView's last two frame
 * times, and then one curve is applied. reset starts a run; once progress reaches totalSteps it is
 * held there, done is set, and state moves from 0 to 1 the first time. elapsedTime and wobblePhase
 * are static, so every caller shares them.
 */
package com.ralrozo.swipedcandygeo;

import android.content.Context;
import android.widget.Scroller;

// Easing helpers take (time, start value, end value, duration).
public class Tween {

	static float elapsedTime;
	static float wobblePhase;
	boolean enabled;
	boolean done;
	float progress;
	int state;
	boolean running;
	 public static float getWobble() {
	        return (float) Math.sin(wobblePhase);
	    }
	
	public Tween(Context c)
	{
		new Scroller(c);
	}
	
	public void reset(boolean toggle)
	{
		enabled = toggle;
		state = 0;
		done = false;
		progress = 0;
		running=true;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public int getState()
	{
		return state; 
		
	}
	public float stepWithSpeed(float initial, float target, float totalSteps, float speed)
	{
		// Gaps above 150 are treated as 30, so one long stall cannot jump the tween to its end;
		// speed then divides the gap, so 30 over speed 200 adds 0.15.
		long dif = GameView.frameTime - GameView.lastFrameTime;
		if (dif > 150L)
		{
			dif= 30L;
		}
		float frameTimeDif = (float)dif / speed;
		
		// progress carries over between calls, so a new run needs reset first.
		progress+=frameTimeDif;
		if (progress >= totalSteps)
		{
			progress = totalSteps;
			done = true;
			// Only state 0 advances; other values set through setState are left alone.
			if(state == 0)
			{
				state = 1;
			}
		} 

		return easeOutBounce(progress, initial, target, totalSteps);
	}
	
	public float stepEaseOut(float initial, float target, float totalSteps)
	{
		long dif = GameView.frameTime - GameView.lastFrameTime;
		if (dif > 150L)
		{
			dif= 30L;
		}
		float frameTimeDif = (float)dif / 200f;
		
		progress+=frameTimeDif;
		if (progress >= totalSteps)
		{
			progress = totalSteps;
			done = true;
			if(state == 0)
			{
				state = 1;
			}
		} 
		
		return easeOutBack(progress, initial, target, totalSteps);
	}
	
	public float stepLinear(float initial, float target, float totalSteps)
	{
		long dif = GameView.frameTime - GameView.lastFrameTime;
		if (dif > 150L)
		{
			dif= 30L;
		}
		float frameTimeDif = (float)dif / 200f;
		
		progress+=frameTimeDif;
		if (progress >= totalSteps)
		{
			progress = totalSteps;
			done = true;
			if(state == 0)
			{
				state = 1;
			}
		} 
		
		return linear(progress, initial, target, totalSteps);
	}
	
	public float stepOvershoot(float initial, float target, float totalSteps)
	{
		long dif = GameView.frameTime - GameView.lastFrameTime;
		// Here the gap is used as it is and divided by 150, so a gap of 30 adds 0.2.
		float frameTimeDif = (float)dif / 150f;
		
		progress+=frameTimeDif;
		if (progress >= totalSteps)
		{
			progress = totalSteps;
			done = true;
			if(state == 0)
			{
				state = 1;
			}
		} 
		
		return easeBack(progress, initial, target, totalSteps, 1.5f);
	}
	
	public void setState(int i) {
		this.state = i;
	}
	public boolean isDone() {
		return done;
	}
	
	public float easeInOut(float t, float b, float c, float d) {
        // t is rescaled to 0..2 over d. The first half accelerates as a cubic, and the second half
        // mirrors it to reach c at t = d.
        if ((t/=d/2) < 1) {
            return (c-b)/2*t*t*t + b;
        }
      
        return (c-b)/2*((t-=2)*t*t + 2) + b;
    }
	
	 public float easeBack(float t, float b, float c, float d, float s) {
	        // s sets how far the value first dips before b: with s 1.5 at t/d 0.3 the value is
	        // 6.75% of the span below b, and it reaches c at t = d.
	        return (c-b)*(t/=d)*t*((s+1)*t - s) + b;
	    }
	
	public float easeOutBounce(float t, float b, float c, float d) {
        // Four parabolic arcs; at t = d the last one gives 7.5625*(0.04545)^2 + 0.984375 = 1,
        // landing exactly on c.
        if ((t/=d) < 0.36363637f) {
            return (c-b)*(7.5625f*t*t) + b;
        }
        else if (t < 0.72727275f) {
            return (c-b)*(7.5625f*(t-=0.54545456f)*t + .75f) + b;
        } 
        else if (t < 0.90909094f) {
            return (c-b)*(7.5625f*(t-=0.8181818f)*t + .9375f) + b;
        } else {
            return (c-b)*(7.5625f*(t-=0.95454544f)*t + .984375f) + b;
        }
    }
	
	public float easeOut(float t, float b, float c, float d) {
        t /= d;
        return -(c-b) * t*(t-2) + b;
    }
	
	public float easeIn(float t, float b, float c, float d) {
        t /= d;
        return (c-b) * t*t + b;
    }
	
	public float easeOutBack(float t, float b, float c, float d) {
		// t runs from -1 to 0: t = 0 gives b, t = d gives c, and in between the value passes c
		// slightly before settling, about 6.8% of the span at t/d 0.7.
		t = (t/d)-1;
		return  ((c-b)*(t*t*(2.50158f*t + 1.50158f) + 1.0f) + b);
	}
	
	public float linear(float t, float b, float c, float d) {
		return ((c-b) * t/d + b);
	}
	
	public static float accumulateTime(float durationInSeconds) {
	    long frameGap = GameView.frameTime - GameView.lastFrameTime;
	    // Adds this frame's gap divided by the duration to the shared total and returns it;
	    // nothing here resets elapsedTime.
	    return (elapsedTime += (frameGap / durationInSeconds));
	}

	public float absDecay(float timeValue, float range) {
        double frequency = 2.0f * timeValue;
        
        // Sine damped by a negative exponential
        double amplitude = range * Math.sin(2.0f * Math.PI * frequency);
        
        // Two cycles per unit of timeValue, damped by e^(2*timeValue): timeValue 0.125 gives
        // range*e^-0.25, about 0.78*range.
        return (float)Math.abs(amplitude / Math.exp(frequency));
    }
	
	public static void advancePhase( float periodInSeconds ) {
        // The phase grows without bound, and getWobble takes its sine, so the phase advances one
        // radian per periodInSeconds units of frame difference.
        wobblePhase += ( GameView.getFrameDiffValue() / periodInSeconds);
	}
	
	public float oscillate(float timeValue, float range) {
        double frequency = 2.0f * timeValue;
        double amplitude = range * Math.sin(2.0f * Math.PI * frequency);
        // Same damped sine as absDecay, but the sign is kept, so the value swings below zero on
        // alternate half-cycles.
        return (float)(amplitude / Math.exp(frequency));
    }
	
}
