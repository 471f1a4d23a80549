/*
 * Plays games on the game screen under Robolectric, reaching it through the main menu's buttons
 * and driving it with touch events aimed at board cells. Helpers turn a (row, col) cell into
 * screen coordinates, draw the view into a bitmap to read cell colours and the status text, and
 * move pieces directly in the static GameView board and piece arrays to set up endgames. The board
 * and pieces are static, so each test starts a fresh game before it changes them. A placed piece
 * has its board cell and its own row and column updated together.
 */
package com.garredor.halma;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pageview.PageViewActivity;

public class GameViewActivityTest extends AppTest {

    /**
     * Pixel colours of the possible-move highlight (GREEN) and the best-move and hint highlight
     * (ORANGE), as the drawn board shows them.
     */
    private static final int GREEN = 0xFF3CBE3C, ORANGE = 0xFFFF8C00;

    /** Starts a game from the main menu's button, with the rules pop-up already answered. */
    private static GameViewActivity game(int button) {
        // With the rules pop-up already answered, the first dialog a test sees is the one it is
        // checking rather than the rules.
        prefs().edit().putBoolean("rulesPop", false).commit();
        return open(launch(), button);
    }

    private static void touch(GameView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One ACTION_UP event stands for a whole tap; down and event time are both the current
        // uptime, as MotionEvent.obtain takes them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tap(GameView view, int row, int col) {
        int size = GameView.sqrSize;
        // Board rows start (scrH - scrW) / 2 pixels down, and half a square more aims at the
        // cell's middle; with scrW 480, scrH 800 and sqrSize 60, cell (5, 6) is touched at x 390,
        // y 160 + 330 = 490.
        touch(view, col * size + size / 2f, (GameView.scrH - GameView.scrW) / 2 + row * size + size / 2f);
    }

    /** Draws the game as its surface would show it. */
    private static Bitmap draw(GameView view) {
        Bitmap screen = Bitmap.createBitmap(GameView.scrW, GameView.scrH, Bitmap.Config.ARGB_8888);
        // onDraw is called straight onto a screen-sized bitmap, so the test can read the drawn
        // pixels back with getPixel.
        view.onDraw(new Canvas(screen));
        return screen;
    }

    private static int colorAt(Bitmap screen, int row, int col) {
        int size = GameView.sqrSize;
        // Reads the pixel 2 right of and 2 below the cell's top-left corner, with the same row
        // offset that tap uses.
        return screen.getPixel(col * size + 2, (GameView.scrH - GameView.scrW) / 2 + row * size + 2);
    }

    private static String status(GameView view) {
        // Draws first so that the private statusImgText field, read by reflection, reflects the
        // current state of the game.
        draw(view);
        return ReflectionHelpers.getField(view, "statusImgText");
    }

    private static Type owner(int row, int col) {
        // null for an empty cell, otherwise the side that owns the piece standing there.
        return GameView.board[row][col] == null ? null : GameView.board[row][col].getType();
    }

    private static SoundPool sounds(GameView view) {
        // The view's private SoundPool, read by reflection so that its shadow can report which
        // sound resources were played.
        return ReflectionHelpers.getField(view, "sounds");
    }

    /** Moves a piece on the board, as a setting for the end of a game. */
    private static void place(Piece piece, int row, int col) {
        // The old cell is cleared, the piece's own row and column are changed and the new cell is
        // set, so the board and the piece agree on where it stands.
        GameView.board[piece.getRow()][piece.getCol()] = null;
        piece.setRow(row);
        piece.setCol(col);
        GameView.board[row][col] = piece;
    }

    /** Moves a side's ten pieces into two rows of five, from (row, col) on. */
    private static void placeInTwoRows(Piece[] pieces, int row, int col) {
        for (int i = 0; i < 10; i++) {
            // i / 5 picks the row and i % 5 the column: pieces 0 to 4 fill (row, col) to (row, col
            // + 4), pieces 5 to 9 the row below.
            place(pieces[i], row + i / 5, col + i % 5);
        }
    }

    @Test
    public void gameAgainstTheComputer() {
        GameView view = game(R.id.btnStartC).gameView;
        // Against the computer, Black (the player) moves first.
        assertEquals("Your turn", status(view));

        tap(view, 5, 6);
        assertSame(GameView.board[5][6], GameView.selectedPiece);
        // The second tap, one diagonal step away, plays the selected piece there.
        tap(view, 4, 5);
        // The step is made, and the computer answers with a jump from its corner.
        assertEquals(Type.Player1, owner(4, 5));
        assertNull(owner(5, 6));
        // (0,1) to (2,3) moves two rows and two columns, a jump over the computer's own piece at
        // (1,2).
        assertNull(owner(0, 1));
        assertEquals(Type.Computer, owner(2, 3));
        assertEquals("Your turn", status(view));

        // Clearing the record first means only the sounds from here on are counted.
        shadowOf(sounds(view)).clearPlayed();
        tap(view, 7, 7);
        // (7,7) jumps over (6,6) to (5,5) and then over (4,5) to (3,5); the one tap plays the
        // whole chain.
        tap(view, 3, 5);
        // Two jumps, over (6,6) and (4,5), each played with its slide sound.
        assertNull(owner(7, 7));
        assertEquals(Type.Player1, owner(3, 5));
        assertTrue(shadowOf(sounds(view)).getResourcePlaybacks(R.raw.qsliding).size() >= 3);
        // counter counts rounds, one move of each side: two of Black's moves and the computer's
        // two replies make 2.
        assertEquals(2, view.counter);

        tap(view, 7, 6);
        // (0,0) is neither a step nor a jump from (7,6), so the move is refused with a toast and
        // the selection is dropped.
        tap(view, 0, 0);
        assertEquals("Invalid move", ShadowToast.getTextOfLatestToast());
        assertNull(GameView.selectedPiece);
        // A step from the bottom row to just below the board is no move either.
        tap(view, 7, 6);
        // The toast record is reset so the next assertion reads a new toast and not the one left
        // from the previous refusal.
        ShadowToast.reset();
        tap(view, 8, 6);
        assertEquals("Invalid move", ShadowToast.getTextOfLatestToast());
        assertEquals(Type.Player1, owner(7, 6));
    }

    @Test
    public void twoPlayersTakeTurns() {
        GameView view = game(R.id.btnStartP).gameView;
        // In two-player mode the sides are named Black and Red, and Black moves first.
        assertEquals("Black's turn", status(view));
        tap(view, 4, 7);
        tap(view, 3, 6);
        assertEquals(Type.Player1, owner(3, 6));
        assertEquals("Red's turn", status(view));

        tap(view, 3, 6);
        // (3,6) now holds Black's piece while it is Red's turn, so tapping it selects nothing.
        assertNull(GameView.selectedPiece);
        tap(view, 3, 0);
        tap(view, 4, 1);
        assertEquals(Type.Player2, owner(4, 1));
        assertEquals("Black's turn", status(view));
        // Black's move and Red's reply make one round.
        assertEquals(1, view.counter);
    }

    @Test
    public void undoTakesBackOneMoveOrTheComputersPairAndCanBeTurnedOff() {
        GameViewActivity two = game(R.id.btnStartP);
        GameView view = two.gameView;
        tap(view, 4, 7);
        tap(view, 3, 6);
        tap(view, 3, 0);
        tap(view, 4, 1);
        // In two-player mode each undo takes back a single move and hands the turn back to the
        // side that made it.
        two.UndoButton.performClick();
        assertEquals(Type.Player2, owner(3, 0));
        assertNull(owner(4, 1));
        assertEquals("Red's turn", status(view));
        two.UndoButton.performClick();
        assertEquals(Type.Player1, owner(4, 7));
        assertEquals("Black's turn", status(view));
        // Both moves undone leaves the round count at its start of 0.
        assertEquals(0, view.counter);

        GameViewActivity computer = game(R.id.btnStartC);
        view = computer.gameView;
        tap(view, 5, 6);
        tap(view, 4, 5);
        // Against the computer one undo takes back both Black's step and the computer's reply to
        // it.
        computer.UndoButton.performClick();
        assertEquals(Type.Player1, owner(5, 6));
        assertEquals(Type.Computer, owner(0, 1));
        assertNull(owner(4, 5));
        assertNull(owner(2, 3));
        assertEquals(0, view.counter);

        prefs().edit().putBoolean("undo", false).commit();
        computer = open(launch(), R.id.btnStartC);
        // With undo turned off in the settings, the undo button exists but has no parent, so it
        // isn't shown on the screen.
        assertNull(computer.UndoButton.getParent());
    }

    @Test
    public void hintShowsTheBestMoveOfTheSideToPlay() {
        GameViewActivity game = game(R.id.btnStartC);
        game.HintButton.performClick();
        Bitmap screen = draw(game.gameView);
        // Black's best opening move is the jump from (7,7) over (6,6) to (5,5).
        assertEquals(ORANGE, colorAt(screen, 7, 7));
        assertEquals(ORANGE, colorAt(screen, 5, 5));
        // Only the start and end cells of that move turn orange; (4,6) lies on no part of it.
        assertNotEquals(ORANGE, colorAt(screen, 4, 6));
    }

    @Test
    public void possibleAndBestMovesAreHighlightedWhenTurnedOn() {
        prefs().edit().putBoolean("possibleMoves", true).putBoolean("bestMove", true).commit();
        GameView view = game(R.id.btnStartC).gameView;
        // Selecting (4,7) at the start: its empty neighbours are step targets, and (2,5) can't be
        // reached, as (3,6) holds no piece to jump over.
        tap(view, 4, 7);
        Bitmap screen = draw(view);
        assertEquals(GREEN, colorAt(screen, 4, 6));
        assertEquals(GREEN, colorAt(screen, 3, 7));
        // (3,6), the best target for this piece, shows orange rather than green.
        assertEquals(ORANGE, colorAt(screen, 3, 6));
        assertNotEquals(GREEN, colorAt(screen, 2, 5));

        prefs().edit().putBoolean("possibleMoves", false).putBoolean("bestMove", false).commit();
        // game() starts a new screen, which reads the preferences again, so with both options off
        // the same selection draws no highlight.
        view = game(R.id.btnStartC).gameView;
        tap(view, 4, 7);
        screen = draw(view);
        assertNotEquals(GREEN, colorAt(screen, 4, 6));
        assertNotEquals(ORANGE, colorAt(screen, 3, 6));
    }

    @Test
    public void winEndsTheGameWithItsDialog() {
        GameViewActivity game = game(R.id.btnStartC);
        GameView view = game.gameView;
        // Red's pieces leave their corner for rows 4 and 5, which frees the top-left corner for
        // Black.
        placeInTwoRows(GameView.opponentPieces, 4, 0);
        // Nine of these cells are Black's target corner; the tenth piece waits at (0,4), one step
        // from the last free target cell (0,3).
        int[][] corner = {{0, 0}, {0, 1}, {0, 2}, {1, 0}, {1, 1}, {1, 2}, {2, 0}, {2, 1}, {3, 0}, {0, 4}};
        for (int i = 0; i < 10; i++) {
            place(GameView.playerPieces[i], corner[i][0], corner[i][1]);
        }
        tap(view, 0, 4);
        tap(view, 0, 3);

        assertTrue(view.ifGameOver());
        assertEquals("You win!", status(view));
        assertTrue(shadowOf(sounds(view)).wasResourcePlayed(R.raw.victory));
        AlertDialog end = shownDialog();
        // The message reports the round count after the winning move, here 1.
        assertEquals("You won in 1 moves!", message(end).toString());
        // A later redraw neither plays the end again nor stacks another dialog.
        assertEquals("You win!", status(view));
        assertSame(end, shownDialog());
        assertEquals(1, shadowOf(sounds(view)).getResourcePlaybacks(R.raw.victory).size());

        // Undo still works after the win and puts the last piece back at (0,3).
        game.UndoButton.performClick();
        assertEquals(Type.Player1, owner(0, 3));
        game.onBackPressed();
        // Back after the game has ended shows a new end dialog with the same message rather than
        // the quit question.
        AlertDialog again = shownDialog();
        assertNotSame(end, again);
        assertEquals(message(end), message(again));
        // The neutral button of that dialog closes the game screen.
        press(again, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(game.isFinishing());
    }

    /**
     * Takes Black's pieces out of their own corner, so that the move limit judges the other side,
     * and plays Black's move.
     */
    private static void moveBlackOutsideItsCorner(GameView view) {
        // Black's pieces fill rows 5 and 6 from column 0, so (7,0) is empty and (6,0) can step
        // down to it, while Black's home corner is left bare.
        placeInTwoRows(GameView.playerPieces, 5, 0);
        tap(view, 6, 0);
        tap(view, 7, 0);
    }

    @Test
    public void moveLimitEndsTheGameByWhoIsStillAtHome() {
        // The limit is stored as a string, as the settings list stores it.
        prefs().edit().putString("classicModeMovesAmount", "2").commit();
        GameView view = game(R.id.btnStartC).gameView;
        tap(view, 5, 6);
        tap(view, 4, 5);
        tap(view, 7, 7);
        tap(view, 3, 5);
        // Both sides are still at home at the limit, so the computer replies and it is a draw.
        assertNull(owner(0, 0));
        assertEquals("Draw!", status(view));
        assertTrue(shadowOf(sounds(view)).wasResourcePlayed(R.raw.defeat));
        assertEquals("Draw! 2 moves are up and both sides still have pieces in their own corner.",
                message(shownDialog()).toString());

        // In two-player mode the limit is judged after Red's move: after Black's third move the
        // game goes on, and Red's second move ends it.
        view = game(R.id.btnStartP).gameView;
        tap(view, 4, 7);
        tap(view, 3, 6);
        tap(view, 3, 0);
        tap(view, 4, 1);
        tap(view, 5, 6);
        tap(view, 4, 5);
        assertEquals("Red's turn", status(view));
        tap(view, 2, 1);
        tap(view, 3, 2);
        assertEquals("Draw!", status(view));

        prefs().edit().putString("classicModeMovesAmount", "1").commit();
        view = game(R.id.btnStartC).gameView;
        // Rows 1 and 2 from column 3 lie outside the computer's corner, so only Black is still at
        // home when the single move is up.
        placeInTwoRows(GameView.opponentPieces, 1, 3);
        tap(view, 4, 7);
        tap(view, 3, 6);
        assertEquals("Computer wins!", status(view));
        assertEquals("1 moves are up. You still have pieces in your own corner, so the computer wins! Thanks for playing!",
                message(shownDialog()).toString());

        view = game(R.id.btnStartC).gameView;
        // Here only the computer still has pieces in its own corner when the limit is reached, so
        // Black wins.
        moveBlackOutsideItsCorner(view);
        assertEquals("You win!", status(view));
        assertTrue(shadowOf(sounds(view)).wasResourcePlayed(R.raw.victory));
        assertEquals("1 moves are up. The computer still has pieces in its own corner, so you win! Thanks for playing!",
                message(shownDialog()).toString());

        view = game(R.id.btnStartP).gameView;
        // In two-player mode Black's move alone doesn't end the round; Red's step from its corner
        // does, and Red is still at home, so Black wins.
        moveBlackOutsideItsCorner(view);
        assertFalse(view.ifGameOver());
        tap(view, 3, 0);
        tap(view, 4, 0);
        assertEquals("Black wins!", status(view));
    }

    @Test
    public void musicAndSoundIconsToggleTheLevels() {
        GameViewActivity game = game(R.id.btnStartC);
        GameView view = game.gameView;
        // A touch at this point hits the music icon, and one scrH / 16 further right hits the
        // sound icon.
        float corner = GameView.scrW / 24 + 4;
        touch(view, corner, corner);
        // The music icon switches the level between 0 and 50: the level is saved under SBmusic and
        // the shared player's volume is set to level / 100.
        assertEquals(0, prefs().getInt("SBmusic", -1));
        assertEquals(0f, shadowOf(SuperActivity.backgroundMusic).getLeftVolume(), 0);
        touch(view, corner, corner);
        assertEquals(50, prefs().getInt("SBmusic", -1));
        assertEquals(0.5f, shadowOf(SuperActivity.backgroundMusic).getLeftVolume(), 0);

        touch(view, corner + GameView.scrH / 16, corner);
        assertEquals(0, prefs().getInt("SBsounds", -1));
        // The sound icon saves its level under SBsounds and sets the view's soundLevel to match.
        assertEquals(0f, view.soundLevel, 0);
    }

    @Test
    public void backAsksBeforeLeavingTheGame() {
        GameViewActivity game = game(R.id.btnStartC);
        game.onBackPressed();
        AlertDialog quit = shownDialog();
        assertEquals("Do you want to quit this game?", message(quit).toString());
        // The negative answer keeps the game going.
        press(quit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        // The positive answer closes the game screen.
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void rulesPopUpOffersTheRulesUntilAnswered() {
        // rulesPop is left as it is here, so starting a game shows the rules text first.
        GameViewActivity game = open(launch(), R.id.btnStartC);
        AlertDialog rules = shownDialog();
        assertEquals(game.getString(R.string.game_rules), message(rules).toString());
        // The negative answer turns the pop-up off and opens the rules pages.
        press(rules, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean("rulesPop", true));
        assertEquals(PageViewActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        prefs().edit().putBoolean("rulesPop", true).commit();
        open(launch(), R.id.btnStartP);
        // The positive answer turns the pop-up off too, so the next game starts with no dialog.
        press(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().getBoolean("rulesPop", true));
        open(launch(), R.id.btnStartP);
        assertNull(shownDialog());
    }
}
