/*
 * Hosts one Halma game screen. It builds a GameView against the computer or a second player,
 * overlays Undo and Hint buttons, and turns back presses into quit or end-game dialogs. update()
 * runs at creation and on every resume: it copies saved preferences into the public static fields
 * and applies the volumes to the menu's background player and to gameView. The undo flag records
 * whether UndoButton is currently inside GameWidgets.
 */
package com.garredor.halma;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import pageview.PageViewActivity;

public class GameViewActivity extends SuperActivity
{
	/**
	 * Public static settings that update() overwrites from preferences; each starting value
	 * matches the default update() passes to SharedPreferences.
	 */
	public static boolean classicMode = true;
	public static boolean undo = true;
	public static boolean possibleMoves = false;
	public static boolean bestMove = false;
	public static boolean rulesPop = true;
	
	public static int classicModeMovesAmount = 25;
	public static float music = 50.0F;
	public static float sounds = 50.0F;
	
	FrameLayout Game;
	LinearLayout GameWidgets,GameWidgets2;
	Button UndoButton, HintButton;
	
	GameView gameView;
	SharedPreferences sharedPrefs;
	
	/**
	 * The lint suppression covers setX/setY, which run only behind the SDK_INT check below.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// A missing extra defaults to 1, and any value other than 2 starts a game against the
		// computer.
		int type = getIntent().getIntExtra("type", 1); 
		if (type == 2) // if 2PO
			gameView = new GameView(this,null,Type.Player2);
		else
			gameView = new GameView(this,null,Type.Computer);

		Game = new FrameLayout(this);

		GameWidgets = new LinearLayout(this);
		GameWidgets2 = new LinearLayout(this);
		// A third of the screen width sizes and places the buttons; scrW 720 gives 240, so Undo is
		// 240 wide at x 240 and Hint is 120 wide at x 480.
		int buttonWidth = GameView.scrW/3;
		UndoButton = new Button(this);
		UndoButton.setWidth(buttonWidth);
		UndoButton.setText(R.string.game_undo);
		UndoButton.setOnClickListener(new MyListener());
		// Integer division: width 240 and a 4-letter label give 240/4 - 1 = 59.
		UndoButton.setTextSize(buttonWidth/UndoButton.getText().length()-1);
		
		HintButton = new Button(this);
		HintButton.setWidth(buttonWidth/2);
		HintButton.setHeight(GameView.scrH/50);
		HintButton.setText(R.string.game_hint);
		HintButton.setOnClickListener(new MyHintListener());
		
		// API 10 and below lack View.setX/setY, so both buttons share one bottom-aligned row
		// there. Newer versions place each button at 82.5% of the screen height; scrH 1280 gives y
		// 1056.
		if(Build.VERSION.SDK_INT <= 10){
			GameWidgets.setGravity(Gravity.BOTTOM);
			GameWidgets.addView(HintButton);
			GameWidgets.addView(UndoButton);
			Game.addView(gameView);
			Game.addView(GameWidgets);
		}
		else{
			GameWidgets.setX(buttonWidth);
			GameWidgets.setY(GameView.scrH*825/1000);
			GameWidgets.addView(UndoButton);
			
			GameWidgets2.setX(buttonWidth*2);
			GameWidgets2.setY(GameView.scrH*825/1000);
			GameWidgets2.addView(HintButton);
			
			Game.addView(gameView);
			Game.addView(GameWidgets);
			Game.addView(GameWidgets2);
		}
		
		// the undo button of this activity is now in the layout
		undo = true;
		
		setContentView(Game);
		// Preferences are read before the rulesPop check, so the saved value, not the static
		// default, decides whether the rules dialog opens.
		update();
		if(rulesPop)
			getRulesPopDialog().show();
	}
	 
	@Override
	protected void onResume()
	{
		super.onResume();
		update();
	}
	
	public void update()
	{
		// The button is re-added only when the preference allows it and it is absent, and removed
		// only when the preference forbids it and it is present. This keeps a view that already
		// has a parent from being added again.
		if(sharedPrefs.getBoolean("undo",true)==true&&undo==false)
		{
			GameWidgets.addView(UndoButton);
			UndoButton.setOnClickListener(new MyListener());
			undo=true;
		}
		if(sharedPrefs.getBoolean("undo",true)==false&&undo)
		{
			GameWidgets.removeView(UndoButton);
			undo=false;
		}
		
		classicMode = sharedPrefs.getBoolean("classicMode", true);
		
		// Volumes are stored as ints from 0 to 100, and the /100 below scales them to 0.0–1.0; 50
		// becomes 0.5.
		music = sharedPrefs.getInt("SBmusic", 50);
		sounds = sharedPrefs.getInt("SBsounds", 50);
		
		possibleMoves = sharedPrefs.getBoolean("possibleMoves", false);
		bestMove = sharedPrefs.getBoolean("bestMove", false);
		classicModeMovesAmount = Integer.valueOf(sharedPrefs.getString("classicModeMovesAmount", "25"));
		
		MainMenuActivity.backgroundMusic.setVolume(music/100, music/100);
		gameView.soundLevel = sounds/100;
		rulesPop = sharedPrefs.getBoolean("rulesPop", true);
	}
		     	
	/**
	 * Any nonzero level becomes 0, and 0 becomes 50 (75 → 0 → 50). The level is committed and
	 * stored in the static field, but no player volume is set here.
	 */
	public int musicSwitch()
	{
		int musicLevel = (music != 0)?0:50;
		
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("SBmusic", musicLevel);
		editor.commit();
		music = musicLevel;
		return musicLevel;
	}
	
	public int soundsSwitch()
	{
		int soundLevel = (sounds != 0)?0:50;
		
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("SBsounds", soundLevel);
		editor.commit();
		sounds = soundLevel;
		return soundLevel;
	}

	@Override
	public void onBackPressed()
	{
		// While the game runs, back asks for confirmation; after it ends, back reopens the
		// end-game dialog instead.
		if( !gameView.ifGameOver() )
			getQuitDialog().show();	
		else
			gameView.getEndGameDialog().show();
	}
	
	public AlertDialog getQuitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getText(R.string.game_quit));
		builder.setNegativeButton(R.string.game_quit_no, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id){}
			});
		builder.setPositiveButton(R.string.game_quit_yes, new DialogInterface.OnClickListener()
		{
			// Calls the inherited back handling directly, bypassing this class's override so the
			// quit dialog is not shown again.
			public void onClick(DialogInterface dialog, int id){GameViewActivity.super.onBackPressed();}
			});
		return builder.create();
	}
	
	public AlertDialog getRulesPopDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getText(R.string.game_rules));
		// Both buttons save rulesPop as false, so later games skip this popup, and this one also
		// opens the rules pages. Cancelling the dialog saves nothing.
		builder.setNegativeButton(R.string.game_rules2, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putBoolean("rulesPop", false);
				editor.commit();
				
				Intent rules = new Intent(GameViewActivity.this, PageViewActivity.class);
				startActivity(rules);
			}
			});
		builder.setPositiveButton(R.string.game_rules3, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putBoolean("rulesPop", false);
				editor.commit();
			}
			});
		return builder.create();
	}
	
	public class MyListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			// Undo is ignored once the game is over.
			if ( !gameView.ifGameOver() )
				gameView.undoLastMove();
		}
		   
		}
	
	public class MyHintListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			gameView.setHint();
			gameView.myInvalidate();
		}
		   
		}
	
}
