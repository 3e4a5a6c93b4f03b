package com.dj.mc.views.like;

/**
 * Interface definition for a callback when the animation ends
 */
public interface OnAnimationEndListener {
  /**
   * Receives the button whose animation has just finished.
   */
  void onAnimationEnd(LikeButton likeButton);
}
