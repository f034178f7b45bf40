/*
 * On every animator frame, moves each EffectView particle by the time since the last frame, wraps
 * particles that pass the bottom back above the top, and redraws the view.
 */
package com.valvitec.consumer.baseui.view;

import android.animation.ValueAnimator;

class ParticleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final EffectView view;

	ParticleAnimatorListener(EffectView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		long now = System.currentTimeMillis();
		// Elapsed time is counted in units of 100 ms, so 33 ms gives 0.33, and a particle with
		// fallSpeed 150 drops about 50 pixels.
		float deltaT = (now - view.lastUpdateTime) / 100.0f;
		view.lastUpdateTime = now;

		// Update the positions on the falling elements being displayed.
		for (int i = 0; i < view.particleCount; ++i) {
			FallingParticle p = view.particles.get(i);
			p.y += p.fallSpeed * deltaT;
			if (p.y > view.getHeight()) {
				// The particle restarts just above the top edge and keeps its x position, speed
				// and spin.
				p.y = -p.height;
			}
			p.rotation += p.rotationSpeed * deltaT;
		}

		// Force a redraw
		view.invalidate();
	}
}
