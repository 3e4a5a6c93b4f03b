package com.dj.mc.views.like;

/**
 * Receives like and unlike events along with the changed button.
 */
public interface OnLikeListener {
  /**
   * like后触发
   *
   * @param likeButton
   */
  void liked(LikeButton likeButton);

  /**
   * unlike后触发
   *
   * @param likeButton
   */
  void unLiked(LikeButton likeButton);
}
