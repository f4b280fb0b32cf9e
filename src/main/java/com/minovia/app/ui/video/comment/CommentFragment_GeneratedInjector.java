/*
 * Declares the single method through which Hilt injects dependencies into a CommentFragment
 * instance.
 */
package com.minovia.app.ui.video.comment;

public interface CommentFragment_GeneratedInjector {
  void injectCommentFragment(CommentFragment commentFragment);
}
