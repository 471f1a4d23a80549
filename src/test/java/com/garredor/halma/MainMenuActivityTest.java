/*
 * Checks the main menu from the launcher: its buttons, its colour setting, the exit and rating
 * dialogs, the options menu, and how the background music kept in SuperActivity's static field
 * behaves as screens change and the app leaves. Each test launches a fresh menu through AppTest.
 * The static backgroundMusic field is read again after each step because a resumed or recreated
 * screen can replace the player.
 */
package com.garredor.halma;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainMenuActivityTest extends AppTest {

    /**
     * Button ids in on-screen order; the labels test expects the same order.
     */
    private static final int[] BUTTONS = {R.id.btnStartC, R.id.btnStartP, R.id.btnRules, R.id.btnSettings, R.id.btnExit};

    @Test
    public void launcherOpensTheMenuWithMusicAtTheSavedLevel() {
        // A saved music level of 30 is expected to reach the shared player as volume 0.3.
        prefs().edit().putInt("SBmusic", 30).commit();

        MainMenuActivity menu = launch();

        List<CharSequence> labels = new ArrayList<>();
        for (int id : BUTTONS) {
            labels.add(((Button) menu.findViewById(id)).getText());
        }
        System.out.println("Main menu is up: " + labels);
        assertEquals("[Play the computer, Two players, Rules, Settings, Exit]", labels.toString());
        assertTrue(SuperActivity.backgroundMusic.isPlaying());
        assertEquals(0.3f, shadowOf(SuperActivity.backgroundMusic).getLeftVolume(), 1e-6);
    }

    @Test
    public void menuColourPicksTheLayout() {
        int[] backgrounds = {0xFF101010, 0xFF1E3C78, 0xFF8C1414, 0xFFF4F4F4};
        // Each MMColor value from 1 to 4 picks a layout whose root view has the matching
        // background, and every one of these layouts has the exit button.
        for (int color = 1; color <= 4; color++) {
            prefs().edit().putString("MMColor", "" + color).commit();
            MainMenuActivity menu = launch();
            ViewGroup content = menu.findViewById(android.R.id.content);
            assertEquals(backgrounds[color - 1], ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
            assertNotNull(menu.findViewById(R.id.btnExit));
        }
    }

    @Test
    public void exitStopsTheMusicAndAsksForARatingWhileRateUsHolds() {
        MainMenuActivity menu = launch();
        // While RateUs is unset, exit stops the music and asks for a rating instead of closing the
        // menu.
        menu.findViewById(R.id.btnExit).performClick();
        assertFalse(SuperActivity.backgroundMusic.isPlaying());
        assertFalse(menu.isFinishing());
        // The neutral answer closes the menu and stores RateUs as true, so the dialog shows again
        // next time.
        press(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(menu.isFinishing());
        assertTrue(prefs().getBoolean("RateUs", false));

        menu = launch();
        menu.onBackPressed();
        // The negative answer starts an ACTION_VIEW intent and closes the menu.
        press(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
        assertTrue(menu.isFinishing());

        menu = launch();
        menu.onBackPressed();
        // The positive answer closes the menu and sets RateUs false, so the next exit closes at
        // once with no dialog.
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        assertFalse(prefs().getBoolean("RateUs", true));

        menu = launch();
        menu.findViewById(R.id.btnExit).performClick();
        assertTrue(menu.isFinishing());
        assertNull(shownDialog());
    }

    @Test
    public void optionsMenuOpensAboutCreditsAndSettings() {
        MainMenuActivity menu = launch();
        RoboMenu options = new RoboMenu(menu);
        // The options menu has three items: about, credits and settings.
        assertTrue(menu.onCreateOptionsMenu(options));
        assertEquals(3, options.size());

        shadowOf(menu).clickMenuItem(R.id.about);
        assertEquals(MainMenuActivity.message, message(shownDialog()).toString());
        shadowOf(menu).clickMenuItem(R.id.credits);
        assertEquals(MainMenuActivity.credits, message(shownDialog()).toString());
        shadowOf(menu).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void musicGoesOnAcrossScreensAndIsResetWhenTheAppLeaves() {
        prefs().edit().putBoolean("rulesPop", false).commit();
        MainMenuActivity menu = launch();
        android.media.MediaPlayer music = SuperActivity.backgroundMusic;
        menu.findViewById(R.id.btnStartP).performClick();
        ActivityController<GameViewActivity> game = Robolectric.buildActivity(GameViewActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        // Moving to the game screen keeps the same player playing, so the music isn't restarted
        // between this app's own screens.
        assertSame(music, SuperActivity.backgroundMusic);
        assertTrue(music.isPlaying());

        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        ActivityManager am = (ActivityManager) game.get().getSystemService(ActivityManager.class);
        // The task list now reports another package on top, so the game screen's pause and stop
        // reset the player and it stops playing.
        shadowOf(am).setTasks(Collections.singletonList(other));
        game.pause().stop();
        assertFalse(music.isPlaying());

        // An empty task list means no reset, and on resume the player isn't playing, so a new one
        // is created and started.
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        game.restart().resume();
        assertNotSame(music, SuperActivity.backgroundMusic);
        assertTrue(SuperActivity.backgroundMusic.isPlaying());

        // Turning the screen makes the menu anew, and its music takes the old player's place.
        ActivityController<MainMenuActivity> turned = Robolectric.buildActivity(MainMenuActivity.class).setup();
        music = SuperActivity.backgroundMusic;
        turned.recreate();
        // recreate destroys the old menu, which leaves its player in the END state, the state a
        // released player is in.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertTrue(SuperActivity.backgroundMusic.isPlaying());
    }
}
