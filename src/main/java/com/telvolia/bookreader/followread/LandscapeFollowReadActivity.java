package com.telvolia.bookreader.followread;

/**
 * @Description : 跟读的界面的Activity
 */
public class LandscapeFollowReadActivity extends FollowReadActivity {
}
