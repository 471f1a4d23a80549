/*
 * Drives the settings screen as a player would, by clicking rows of its preference list and
 * picking entries in their dialogs, then checks the stored values and that newly started screens
 * read them. The language test stops the main menu while the settings close, then resumes it to
 * see whether it follows the chosen language.
 */
package com.garredor.halma;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The android.preference screen methods used here are deprecated, so their warnings are
 * suppressed.
 */
@SuppressWarnings("deprecation")
public class SettingsActivityTest extends AppTest {

    /** Taps the preference in the settings list, as a player does. */
    private static Preference tap(SettingsActivity settings, String key) {
        // A click has to go through the list view, so the preference's row is found by identity in
        // the root adapter and clicked; a key that isn't listed clicks nothing.
        Preference preference = settings.findPreference(key);
        ListAdapter items = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) == preference) {
                settings.getListView().performItemClick(null, i, i);
            }
        }
        idle();
        return preference;
    }

    /** Picks an entry of a list preference from its dialog. */
    private static Preference choose(SettingsActivity settings, String key, int entry) {
        Preference preference = tap(settings, key);
        // The list dialog is the latest alert dialog, and clickOnItem picks an entry by its index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        idle();
        return preference;
    }

    @Test
    public void settingsShowAndStoreWhatTheAppReads() {
        MainMenuActivity menu = launch();
        SettingsActivity settings = open(menu, R.id.btnSettings);
        // The defaults before any change: a 25-move limit and the Blue colour.
        assertEquals("25 Moves", settings.findPreference("classicModeMovesAmount").getSummary());
        assertEquals("Blue", settings.findPreference("MMColor").getSummary());

        // Entry 1 of the move list stores "30", and entry 0 of the colour list stores "1", shown
        // as Black.
        assertEquals("30 Moves", choose(settings, "classicModeMovesAmount", 1).getSummary());
        assertEquals("30", prefs().getString("classicModeMovesAmount", null));
        assertEquals("Black", choose(settings, "MMColor", 0).getSummary());
        assertEquals("1", prefs().getString("MMColor", null));

        Preference music = settings.findPreference("SBmusic");
        // getView builds the seek bar row so the test can move it; the value text, the saved
        // SBmusic level and the shared player's volume all follow at once.
        android.view.View row = music.getView(null, settings.getListView());
        ((SeekBar) row.findViewById(R.id.seekBarPrefSeekBar)).setProgress(20);
        assertEquals("20", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());
        assertEquals(20, prefs().getInt("SBmusic", -1));
        assertEquals(0.2f, shadowOf(SuperActivity.backgroundMusic).getLeftVolume(), 1e-6);

        // Each tap flips one check box from its default.
        for (String key : new String[] {"classicMode", "undo", "possibleMoves", "bestMove", "rulesPop"}) {
            tap(settings, key);
        }
        Preference sounds = settings.findPreference("SBsounds");
        ((SeekBar) sounds.getView(null, settings.getListView()).findViewById(R.id.seekBarPrefSeekBar)).setProgress(0);

        // A new game reads the flipped values: classic mode off, undo hidden, both highlights on,
        // no rules pop-up, sound level 0 and the 30-move limit.
        GameViewActivity game = open(launch(), R.id.btnStartC);
        assertFalse(GameViewActivity.classicMode);
        assertNull(game.UndoButton.getParent());
        assertTrue(GameViewActivity.possibleMoves);
        assertTrue(GameViewActivity.bestMove);
        assertNull(shownDialog());
        assertEquals(0f, game.gameView.soundLevel, 0);
        assertEquals(30, GameViewActivity.classicModeMovesAmount);
    }

    @Test
    public void languageClosesTheSettingsAndTheAppFollowsIt() {
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        menu.get().findViewById(R.id.btnSettings).performClick();
        SettingsActivity settings = start(shadowOf(menu.get()).getNextStartedActivity());
        // The menu is stopped, as it would be behind the settings screen, so resuming it later
        // shows whether it picks up the new language.
        menu.pause().stop();

        // Entry 1 of the language list stores "es" and closes the settings at once.
        choose(settings, "Language", 1);
        assertEquals("es", prefs().getString("Language", null));
        assertTrue(settings.isFinishing());

        menu.restart().resume();
        // After resume, the menu and the screens started from it show Spanish text.
        assertEquals("Jugar contra el ordenador", ((Button) menu.get().findViewById(R.id.btnStartC)).getText().toString());
        prefs().edit().putBoolean("rulesPop", false).commit();
        GameViewActivity game = open(menu.get(), R.id.btnStartC);
        assertEquals("Deshacer", game.UndoButton.getText().toString());
        settings = open(menu.get(), R.id.btnSettings);
        assertEquals("Idioma", settings.findPreference("Language").getTitle());
    }
}
