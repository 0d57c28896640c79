package com.drametro.itravel.adapter;

/**
 * The member list adapter of the group detail screen. GroupDetailActivity only declares a field of
 * this type and never builds one (it shows the first three members' avatars itself), so it has no
 * members.
 */
public class GroupMemberAdapter {
}
