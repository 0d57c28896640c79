package com.drametro.itravel.adapter;

/**
 * The comment list adapter of the old comment screen. CommentListActivity only declares a field of
 * this type and never builds one, so it has no members.
 */
public class CommentAdapter {
}
