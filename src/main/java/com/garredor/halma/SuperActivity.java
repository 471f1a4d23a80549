package com.garredor.halma;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * Base of the main menu and game screens: holds the background music that every screen shares,
 * keeps it going across the app's screens, and offers the options menu.
 */
public class SuperActivity extends Activity
{
	public static MediaPlayer backgroundMusic;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu1, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.about: MainMenuActivity.getAboutDialog(this).show(); return true;
			case R.id.credits: MainMenuActivity.getCreditsDialog(this).show(); return true;
			case R.id.settings: startActivity(new Intent(this, SettingsActivity.class)); return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The music was reset when the app went to the background, so it starts anew.
		if (!backgroundMusic.isPlaying())
		{
			backgroundMusic.release();
			backgroundMusic = MediaPlayer.create(this, R.raw.backloop);
			backgroundMusic.start();
		}
	}
	
	@Override
	protected void onPause()
	{
		resetMusicIfAppLeft();
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		resetMusicIfAppLeft();
		super.onStop();
	}
	
	/**
	 * Resets the music only when the top task's activity belongs to another package, so moving
	 * between this app's screens keeps it playing.
	 */
	private void resetMusicIfAppLeft()
	{
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		if (!taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(getPackageName()))
			backgroundMusic.reset();
	}
}
