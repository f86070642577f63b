package com.raldeno.data;

/**
 * One comment in a coach's comment list, the same fields as Comment; add_time is a numeric time string.
 */
public class CommentData extends Comment {
}
