/*
 * Runs a two-sided Halma-style game on an 8x8 board drawn into a SurfaceView. It lays out ten
 * pieces per side in opposite corner triangles, draws the board and its overlays, and turns taps
 * into piece selection and moves. A tap's ACTION_UP goes through onTouchEvent, which asks the
 * HumanPiece for possible moves or a move, animates any jump chain through performPieceJump and
 * PieceJumpThread, records the move on undoStack and checks win, loss or move-limit results into
 * gameOver; against the computer it also plays the AIPiece reply in the same handler. Every redraw
 * goes through myInvalidate, which locks the holder's canvas and calls onDraw, and onDraw calls
 * determineStatusImage, which fires the end sound and dialog once the game is over. The board,
 * both piece arrays, the selected piece and the screen and square sizes are public static, so
 * other classes can reach them and each new GameView resets them.
 */
package com.garredor.halma;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Stack;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
    /**
     * It is cast to GameViewActivity for the music and sound switches and for the dialog's finish,
     * so this view has to be created inside that activity.
     */
    private Context superiorContext; // reference to superior application context
    
    /**
     * Replaced by a fresh thread on every jump chain, because a Java Thread can be started only
     * once.
     */
    private PieceJumpThread pieceJumpThread; // the thread that manages piece jumps
    public boolean hint; // indicates whether a hint is asked
    
    public static int scrW; // screen width
    public static int scrH; // screen height
    public static int sqrSize; // side length of a square in the checkerboard
    private Type turn; // who's turn it is?
    /**
     * Only Player1's successful moves raise it and undoing such a move lowers it, so it counts
     * rounds rather than single moves. Classic mode compares it exactly against the move limit.
     */
    public int counter; // counter for players' moves
    public static Piece selectedPiece; // currently selected piece
    
    private Type versustype; // human (player 2), or computer
    private Stack<Move> undoStack; // every move that's been performed is stored in a stack (for undo functionality)
    
    private Stack<Move> jumpStack; // a unique stack per piece jump sequence (for the thread)
    /**
     * Static and rebuilt by initBoard, so a new GameView discards the layout of any earlier game.
     */
    public static Piece[][] board; // game board (8 by 8)
    public static Piece[] playerPieces; // all human player pieces
    public static Piece[] opponentPieces; // all human opponent (or computer) pieces
    
    private ArrayList<Move> possibleMoves; // for viewing possible moves, on highlight of a piece.
    /**
     * Codes set in onTouchEvent: 1 Player1 wins, 2 computer wins, 3 Player2 wins, -1, -2 and -3
     * are move-limit endings, and 27 is a move-limit draw. playEndMusic and getEndGameDialog
     * branch on these same values.
     */
    private static int gameOver; // the game over value (0 while the game is still running)
    /**
     * Starts false for each new view, so each game gets its end sound and dialog exactly once.
     */
    private boolean endPlayed; // whether the end sound and dialog have come for this game
    
    // all images
    private static Bitmap playerImg, aiImg, selectedImg, backboard, background;
    private Bitmap musicOn, soundOn, musicOff, soundOff;
    private Bitmap greenImg, orangeImg;
    private Bitmap statusImg;
    private String statusImgText;
    
    // rectangles for clean drawing
    private Rect backRect, statRect, boardRect;
    private Rect musicRect, soundRect;
    
    private SoundPool sounds; // the sound pool for dealing with sound
    private int soundSlide, soundVictory, soundDefeat; // sound effects
    /**
     * soundLevel is passed as both the left and right volume to every SoundPool.play call in this
     * view.
     */
    public float soundLevel; // a sound level indicator (0-1 = 0-100 on settings page)
    
    private Paint sitPaint; // for the status text
    
    private Paint txt; // for drawing the #moves or moves remaining text
    
    /* constructor */
    public GameView(Context context, AttributeSet attrs, Type versus)
    {
        super(context, attrs);
        
        superiorContext = context;
        getHolder().addCallback(this);
        // Never started. It only gives endThread a thread object, and performPieceJump replaces it
        // with one that holds the real jump stack.
        pieceJumpThread = new PieceJumpThread(this, null);
        
        setFocusable(true);
        
        // One options object is shared by most decodes below: no dithering, no downsampling, and
        // full decoding rather than bounds only.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        options.mCancel = false;
        // RGB_565 uses 16 bits per pixel and has no alpha channel, which suits the opaque board
        // and background images.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        
        backboard = BitmapFactory.decodeResource(getResources(), R.drawable.boardm, options);
        background = BitmapFactory.decodeResource(getResources(), R.drawable.background3, options);
        playerImg = BitmapFactory.decodeResource(getResources(), R.drawable.blackpiece, options);
        aiImg = BitmapFactory.decodeResource(getResources(), R.drawable.redpiece, options);
        selectedImg = BitmapFactory.decodeResource(getResources(), R.drawable.select, options);
        statusImg = BitmapFactory.decodeResource(getResources(), R.drawable.status, options);
        statusImgText = " ";
        musicOn = BitmapFactory.decodeResource(getResources(), R.drawable.music_on, options);
        soundOn = BitmapFactory.decodeResource(getResources(), R.drawable.sound_on, options);
        musicOff = BitmapFactory.decodeResource(getResources(), R.drawable.music_off, options);
        soundOff = BitmapFactory.decodeResource(getResources(), R.drawable.sound_off, options);
        // The two highlight images are decoded without the options above, so they keep the
        // decoder's default config rather than RGB_565.
        greenImg = BitmapFactory.decodeResource(getResources(), R.drawable.green);
        orangeImg = BitmapFactory.decodeResource(getResources(), R.drawable.orange);
        
        // Sizes come from the whole default display, not from the view's own measured size, so
        // every layout rectangle assumes the view fills the screen.
        scrH = screenHeight(getContext());
        scrW = screenWidth(getContext());
        // Integer division: on a 480-pixel-wide screen each square is 60 pixels, and any remainder
        // is left unused at the right edge.
        sqrSize = scrW / 8;
        // Player1 always moves first.
        turn = Type.Player1;
        
        undoStack = new Stack<Move>();
        jumpStack = new Stack<Move>();
        counter = 0;
        // Must be set before initBoard runs, because initBoard picks AIPiece or HumanPiece
        // opponents from it.
        versustype = versus;
        possibleMoves = null;
        // gameOver is static, so without this reset a new game would start already over.
        gameOver = 0;
        
        backRect = new Rect(0, 0, scrW, scrH);
        
        // The board is a square scrW wide, centred vertically. On 480x800 the offset is
        // (800-480)/2 = 160, so it spans y 160 to 640. The same offset is added wherever a row is
        // turned into pixels or back.
        boardRect = new Rect(0, (scrH - scrW) / 2, scrW, scrH
                - (scrH - scrW) / 2);
        // On 480x800 the status box is (120, 50, 360, 110): half the screen wide and one square
        // tall.
        statRect = new Rect(scrW / 4, 50, scrW * 3 / 4, scrW / 8 + 50);
        
        txt = new Paint();
        txt.setColor(Color.BLACK);
        // On an 800-pixel-high screen the move-counter text is 25 pixels tall.
        txt.setTextSize(scrH / 32);
        txt.setTextAlign(Paint.Align.RIGHT);
        txt.setAntiAlias(true);
        
        // On 480x800 this gives (20, 20, 50, 50); the sound box is the same shifted right by the
        // music box's right edge (50 there), so the two never overlap. Both mix width and height,
        // so their shape follows the aspect ratio.
        musicRect = new Rect(scrW / 24, scrW / 24, scrH / 16, scrH / 16);
        soundRect = new Rect(scrW / 24 + scrH / 16, scrW / 24, scrH / 16 + scrH / 16, scrH / 16);
        
        initBoard(); // add the pieces!
        
        selectedPiece = null;
        // Up to 10 clips can play at once on the music stream. load returns an id at once while
        // the clip decodes in the background, so an early play may be silent.
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundSlide = sounds.load(context, R.raw.qsliding, 1);
        soundVictory = sounds.load(context, R.raw.victory, 1);
        soundDefeat = sounds.load(context, R.raw.defeat, 1);
        soundLevel = GameViewActivity.sounds;
        
        hint = false;
        
        sitPaint = new Paint();
        sitPaint.setAntiAlias(true);
        // Integer division by the text length: statusImgText has to be non-empty here, and its
        // single space gives a size of 240 on a 480-wide screen. onDraw recomputes the size on
        // each frame.
        sitPaint.setTextSize(statRect.width() / statusImgText.length());
        sitPaint.setTextAlign(Paint.Align.LEFT);
    }
    
    /* draw everything again */
    public void myInvalidate()
    {
        // Draws one frame straight onto the surface instead of going through View.invalidate. Any
        // exception from locking or drawing is printed and swallowed.
        Canvas c = null;
        try
        {
            c = getHolder().lockCanvas();
            // Holding the holder's lock while drawing keeps two callers from drawing into the
            // surface at the same moment.
            synchronized (getHolder())
            {
                onDraw(c);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            // A canvas that was locked is always posted, even after an exception, so the surface
            // is never left locked. A null canvas means nothing was locked and nothing is posted.
            if (c != null)
            {
                getHolder().unlockCanvasAndPost(c);
            }
        }
    }
    
    /* initialize the game board (actually, initialize the pieces on the board) */
    private void initBoard()
    {
        // Ten pieces per side; opponentPieces takes AIPiece or HumanPiece by versustype, so the
        // array type itself shows the opponent kind.
        board = new Piece[8][8];
        playerPieces = new HumanPiece[10];
        if (versustype == Type.Computer)
        {
            opponentPieces = new AIPiece[10];
        }
        else
        {
            opponentPieces = new HumanPiece[10];
        }
        
        // The loop nulls all 64 board cells as well as the first eight slots of each piece array.
        int x;
        for (int j = 0; j < 8; j++)
        {
            playerPieces[j] = null;
            opponentPieces[j] = null;
            for (int i = 0; i < 8; i++)
            {
                board[i][j] = null;
            }
        }
        
        x = 0;
        // Opponents fill the top-left triangle where column plus row is at most 3: 4 + 3 + 2 + 1 =
        // 10 pieces, filling slots 0 to 9 in order.
        for (int i = 0; i <= 3; i++)
        {
            for (int j = 3 - i; j >= 0; j--)
            {
                if (versustype == Type.Computer)
                {
                    opponentPieces[x] = new AIPiece(j, i);
                }
                else
                {
                    opponentPieces[x] = new HumanPiece(j, i, Type.Player2);
                }
                board[j][i] = opponentPieces[x];
                x++;
            }
        }
        
        x = 0;
        // Player1 fills the mirror triangle at the bottom right where column plus row is at least
        // 11: 1 + 2 + 3 + 4 = 10 pieces.
        for (int i = 4; i <= 7; i++)
        {
            for (int j = 7 - (i - 4); j <= 7; j++)
            {
                playerPieces[x] = new HumanPiece(j, i, Type.Player1);
                board[j][i] = playerPieces[x];
                x++;
            }
        }
    }
    
    /* draw ALL pieces (all of them!) */
    private void drawAllPieces(Canvas canvas)
    {
        // Each piece draws itself, so the piece works out its own pixel position.
        for (int j = 0; j < 8; j++)
        {
            for (int i = 0; i < 8; i++)
            {
                if (board[i][j] != null)
                {
                    board[i][j].drawPiece(canvas);
                }
            }
        }
    }
    
    /**
     * Static so it can be called without a GameView; it returns the image decoded by the latest
     * constructor.
     */
    public static Bitmap getPlayerImage()
    {
        return playerImg;
    }
    
    public static Bitmap getAIImage()
    {
        return aiImg;
    }
    
    /* whether the game is over */
    public boolean ifGameOver()
    {
        // Any non-zero code counts, including the draw code 27 and the negative move-limit codes.
        return gameOver != 0;
    }
    
    /* undo last move (if there was one...) */
    public void undoLastMove()
    {
        // Clears the selection and any shown moves first, so no highlight is left pointing at a
        // square the piece no longer occupies.
        selectedPiece = null;
        if (possibleMoves != null)
        {
            possibleMoves.clear(); // clear last possible moves ArrayList
        }
        
        // Each reversal swaps the popped Move's from and destination in place and replays it
        // through the piece's move, so the Move object comes back reversed and is not pushed
        // again.
        if (!undoStack.isEmpty())
        {
            /*
             * Takes the last move and reverses it; against the computer both the
             * computer's move and the player's move before it are reversed.
             */
            Move m = undoStack.pop();
            if (versustype == Type.Player2)
            {
                int col = m.getColDest();
                int row = m.getRowDest();
                m.setColDest(m.getColFrom());
                m.setRowDest(m.getRowFrom());
                m.setColFrom(col);
                m.setRowFrom(row);
                m.getPieceToMove().move(m);
                // Two humans: one move is reversed and the turn flips back. Only undoing a Player1
                // move, seen as turn being Player2, lowers counter, mirroring how counter was
                // raised.
                if (turn == Type.Player1)
                {
                    turn = Type.Player2;
                }
                else
                {
                    turn = Type.Player1;
                    counter--;
                }
            }
            else if (versustype == Type.Computer)
            {
                // Against the computer both the computer's reply and Player1's move before it are
                // undone, so turn stays Player1 and counter drops by one. Undo needs at least two
                // moves on the stack.
                if (!undoStack.isEmpty())
                {
                    int col = m.getColDest();
                    int row = m.getRowDest();
                    m.setColDest(m.getColFrom());
                    m.setRowDest(m.getRowFrom());
                    m.setColFrom(col);
                    m.setRowFrom(row);
                    m.getPieceToMove().move(m);
                    m = undoStack.pop();
                    col = m.getColDest();
                    row = m.getRowDest();
                    m.setColDest(m.getColFrom());
                    m.setRowDest(m.getRowFrom());
                    m.setColFrom(col);
                    m.setRowFrom(row);
                    m.getPieceToMove().move(m);
                    counter--;
                }
                else
                {
                    // A lone move can't be undone as a pair, so it goes back on the stack
                    // unchanged.
                    undoStack.push(m);
                }
            }
        }
        // Redraws whether or not anything was undone, which also clears the selection highlight on
        // screen.
        myInvalidate();
    }
    
    private static int screenWidth(Context mContext)
    {
        // Returns the full width of the default display in pixels; the next method does the same
        // for height.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }
    
    private static int screenHeight(Context mContext)
    {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }
    
    /* draw possible moves for the currently selected piece with appropriate highlight. Green identifies a possible
     * move, where Orange identifies the best computed move (the latter being calculated with the
     * getBestMove(ArrayList<Move>) function in HumanPiece class. */
    private void drawPossibleMoves(Canvas canvas)
    {
        Rect dst;
        int x, y;
        Move best = null;
        // With best-move hints on, the best move is found through the first move's piece; every
        // move shown belongs to the selected piece.
        if (GameViewActivity.bestMove)
        {
            best = ((HumanPiece) possibleMoves.get(0).getPieceToMove()).getBestMove(possibleMoves);
        }
        for (Move m : possibleMoves)
        {
            // Example: a destination at column 2, row 3 on 480x800 gives x = 120 and y = 180 + 160
            // = 340, so the square is (120, 340, 180, 400).
            x = m.getColDest() * sqrSize;
            y = (m.getRowDest() * sqrSize) + ((scrH - scrW) / 2);
            dst = new Rect(x, y, x + sqrSize, y + sqrSize);
            
            // The best move's square gets no green, so only the orange tile from drawBestMove,
            // which onDraw calls after this, marks it.
            if (best == null || !best.equals(m))
            {
                canvas.drawBitmap(greenImg, null, dst, null);
            }
        }
    }
    
    /* highlight the best move of the selected piece */
    private void drawBestMove(Canvas canvas)
    {
        Rect dst;
        
        // Called only when possibleMoves is non-empty, and it shares the pixel mapping of
        // drawPossibleMoves.
        Move best = ((HumanPiece) selectedPiece).getBestMove(possibleMoves);
        int x = best.getColDest() * sqrSize;
        int y = (best.getRowDest() * sqrSize) + ((scrH - scrW) / 2);
        dst = new Rect(x, y, x + sqrSize, y + sqrSize);
        canvas.drawBitmap(orangeImg, null, dst, null);
        
    }
    
    /* request a hint: the current selection and its possible moves are cleared */
    public void setHint()
    {
        // hint stays true until the next ACTION_UP in onTouchEvent clears it. Dropping the
        // selection and its moves leaves the hint's two orange squares as the only highlights.
        hint = true;
        selectedPiece = null;
        possibleMoves = null;
    }
    
    /* draw the very best move of the current player (origin and destination squares) */
    private void drawVeryBestMove(Canvas canvas)
    {
        Rect dst1, dst2;
        Move veryBest;
        
        // The hint is searched over all pieces of the side to move: playerPieces for Player1,
        // opponentPieces otherwise.
        if (turn == Type.Player1)
        {
            veryBest = HumanPiece.getVeryBestMove((HumanPiece[]) playerPieces);
        }
        else
        {
            veryBest = HumanPiece.getVeryBestMove((HumanPiece[]) opponentPieces);
        }
        
        // Both the origin and the destination square get an orange tile, so the player can see
        // which piece to move and where.
        int x1 = veryBest.getColFrom() * sqrSize;
        int y1 = (veryBest.getRowFrom() * sqrSize) + ((scrH - scrW) / 2);
        dst1 = new Rect(x1, y1, x1 + sqrSize, y1 + sqrSize);
        int x2 = veryBest.getColDest() * sqrSize;
        int y2 = (veryBest.getRowDest() * sqrSize) + ((scrH - scrW) / 2);
        dst2 = new Rect(x2, y2, x2 + sqrSize, y2 + sqrSize);
        canvas.drawBitmap(orangeImg, null, dst1, null);
        canvas.drawBitmap(orangeImg, null, dst2, null);
        
    }
    
    /* perform a single step of a jump sequence */
    public void updatePieceJump(Move move)
    {
        // Moves selectedPiece by one step of a chain with a slide sound and a redraw, so
        // selectedPiece has to be set before a chain runs.
        sounds.play(soundSlide, soundLevel, soundLevel, 0, 0, 1.5f);
        selectedPiece.move(move);
        myInvalidate();
    }
    
    /* run the jump sequence on its own thread and wait until the stack has been emptied */
    public boolean performPieceJump(Stack<Move> stack)
    {
        // The new thread gets the stack of single jump steps for this chain.
        pieceJumpThread = new PieceJumpThread(this, stack);
        pieceJumpThread.start();
        // The empty loop holds the caller until the stack has been drained, so code after the call
        // only runs once the whole chain has been played.
        while (!stack.isEmpty())
        {
        }
        endThread();
        return true;
    }
    
    /* stop the jump thread and wait for it to finish */
    private void endThread()
    {
        // Asks the thread to stop, then waits for it.
        pieceJumpThread.setIsRunning(false);
        boolean retry = true;
        // Interrupts are ignored and join is retried until the thread really has ended.
        while (retry)
        {
            try
            {
                pieceJumpThread.join();
                retry = false;
            }
            catch (InterruptedException e)
            {
            }
        }
    }
    
    /* OVERRIDEN!!! this method is responsible for drawing everything (anything) on the main screen */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Layers are painted back to front: background, board, pieces, selection, move counter,
        // green moves, orange best move, hint, status, sound icons. Each later layer covers the
        // earlier ones.
        canvas.drawBitmap(background, null, backRect, null);
        canvas.drawBitmap(backboard, null, boardRect, null);
        drawAllPieces(canvas);
        if (selectedPiece != null)
        {
            selectedPiece.drawPiece(canvas, selectedImg);
        }
        
        // Up to the limit the text reads like "Move #12/40"; past it the "/40" is dropped and only
        // the count is shown.
        if (GameViewActivity.classicMode)
        {
            String text = getResources().getText(R.string.game_move) + " #" + counter;
            if (counter <= GameViewActivity.classicModeMovesAmount)
            {
                text += "/" + GameViewActivity.classicModeMovesAmount;
            }
            // Right-aligned 10 pixels from the right edge, with its baseline one text height below
            // y = 10.
            canvas.drawText(text, scrW - 10, 10 + txt.getTextSize(), txt);
        }
        
        if (GameViewActivity.possibleMoves && possibleMoves != null && !possibleMoves.isEmpty())
        {
            drawPossibleMoves(canvas);
        }
        
        // Runs after drawPossibleMoves so the orange tile sits on a square that was left without
        // green.
        if (GameViewActivity.bestMove && possibleMoves != null && !possibleMoves.isEmpty())
        {
            drawBestMove(canvas);
        }
        
        if (hint)
        {
            drawVeryBestMove(canvas);
        }
        
        /* drawing the status image with TEXT */
        determineStatusImage();
        // determineStatusImage, just called, has set the text and may also have fired the one-time
        // end sound and dialog.
        canvas.drawBitmap(statusImg, null, statRect, null);
        // Integer division comes before the scaling: a 240-pixel box with a 10-character text
        // gives 24 * 1.5 = 36.
        sitPaint.setTextSize((float) ((statRect.width() / statusImgText.length()) * 1.5));
        
        float w = sitPaint.measureText(statusImgText, 0, statusImgText.length());
        // Half the spare width is put on the left, which centres the text horizontally.
        float t = ((statRect.width() - w) / 2);
        // The baseline sits half the spare height above the bottom: with a 60-pixel box and
        // 36-pixel text it is 110 - 12 = 98.
        canvas.drawText(statusImgText, statRect.left + t, statRect.bottom
                - ((statRect.height() - sitPaint.getTextSize()) / 2), sitPaint);
        
        /* drawing music&sound images with where they (the music and sound levels) are set */
        if (GameViewActivity.music > 0)
        {
            // Each icon shows on or off from the activity's current level, where any value above
            // zero counts as on.
            canvas.drawBitmap(musicOn, null, musicRect, null);
        }
        else
        {
            canvas.drawBitmap(musicOff, null, musicRect, null);
        }
        if (GameViewActivity.sounds > 0)
        {
            canvas.drawBitmap(soundOn, null, soundRect, null);
        }
        else
        {
            canvas.drawBitmap(soundOff, null, soundRect, null);
        }
        
    }
    
    /* the response to the human player's touch (tap) on the board */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only finger-up events act, so one tap gives one action; every event is consumed by the
        // final return true.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            hint = false;
            // Column is the tap's x divided by the square size: x = 130 with 60-pixel squares
            // gives column 2.
            int col = (int) event.getX() / (sqrSize);
            // Rounded down, so a tap above the board gives a negative row: on 480x800 the offset is
            // 160 and sqrSize 60, and y=130 yields floor((130-160)/60) = -1.
            int row = (int) Math.floor((event.getY() - ((scrH - scrW) / 2)) / (sqrSize));
            
            // The icons are checked before the board and work even after the game is over.
            if (musicRect.contains((int) event.getX(), (int) event.getY()))
            {
                Log.d("!", "music");
                // The switch returns a level from 0 to 100, scaled here to the 0..1 range that
                // setVolume takes.
                int m = ((GameViewActivity) superiorContext).musicSwitch();
                float vol = m / 100f;
                MainMenuActivity.backgroundMusic.setVolume(vol, vol);
                myInvalidate();
            }
            else if (soundRect.contains((int) event.getX(), (int) event.getY()))
            {
                Log.d("!", "sounds");
                int m = ((GameViewActivity) superiorContext).soundsSwitch();
                // Later slide and end sounds in this view play at the new level.
                soundLevel = m / 100f;
                myInvalidate();
            }
            else if (gameOver == 0)
            {
                if (turn == Type.Computer)
                {
                    Toast.makeText(getContext(), getResources().getText(R.string.game_compturn),
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    
                    // A first tap selects only an own piece of the side to move. legalLocale is
                    // checked on both coordinates before the board is indexed, so taps outside the
                    // board are ignored.
                    if (selectedPiece == null) // human player did not select a piece
                    {
                        if (Piece.legalLocale(row) && Piece.legalLocale(col) && board[row][col] != null
                                && board[row][col].getType() != Type.Computer && board[row][col].getType() == turn)
                        {
                            selectedPiece = board[row][col];
                            possibleMoves = ((HumanPiece) selectedPiece).getPossibleMoves();
                            myInvalidate();
                        }
                    }
                    else // human player had already selected a piece
                    {
                        // Hides the old move highlights whether or not the move below succeeds.
                        possibleMoves = null;
                        // doMove returns the completed move, or null when the tapped square isn't
                        // a legal destination.
                        Move lastMove = ((HumanPiece) selectedPiece).doMove(col, row);
                        if (lastMove != null) // human player successfully performed a move
                        {
                            // A non-empty jump stack means a chain of jumps, which is animated
                            // step by step with a sound on each step; a plain step gets a single
                            // slide sound here instead.
                            jumpStack = selectedPiece.getJumpStack(lastMove);
                            if (!jumpStack.isEmpty())
                            {
                                performPieceJump(jumpStack);
                            }
                            else
                            {
                                sounds.play(soundSlide, soundLevel, soundLevel, 0, 0, 1.5f);
                            }
                            
                            possibleMoves = null;
                            
                            myInvalidate();
                            // Only Player1 raises counter, so a pair of moves counts as one.
                            if (turn == Type.Player1)
                            {
                                counter++;
                            }
                            selectedPiece = null;
                            myInvalidate();
                            // Pushed only after the move has been fully animated; undo pops moves
                            // in this same order.
                            undoStack.push(lastMove);
                            if (turn == Type.Player2)
                            {
                                // Player2 has just moved, so turn still reads Player2. At exactly
                                // the limit, if the AIPiece check for Player2 holds, the game ends
                                // as -1 or, when HumanPiece.checkLose holds too, as the draw 27.
                                if (GameViewActivity.classicMode == true
                                        && counter == GameViewActivity.classicModeMovesAmount
                                        && (AIPiece.checkLose(Type.Player2)))
                                {
                                    if (HumanPiece.checkLose() == false)
                                    {
                                        gameOver = -1;
                                    }
                                    else
                                    {
                                        gameOver = 27;
                                    }
                                    myInvalidate();
                                }
                                else if (AIPiece.checkWin())
                                {
                                    // Player2's win code is 3; otherwise the turn passes back to
                                    // Player1.
                                    gameOver = 3;
                                    myInvalidate();
                                }
                                else
                                {
                                    turn = Type.Player1;
                                    myInvalidate();
                                }
                            }
                            else
                            {
                                if (turn == Type.Player1)
                                {
                                    // At the limit, HumanPiece.checkLose holding ends the game
                                    // with -2 against the computer or -3 against Player2, unless
                                    // the opponent is still in its own corner too.
                                    if (GameViewActivity.classicMode == true
                                            && counter == GameViewActivity.classicModeMovesAmount
                                            && HumanPiece.checkLose() == true
                                            && (!(AIPiece.checkLose(Type.Computer)) && !(AIPiece
                                                    .checkLose(Type.Player2))))
                                    {
                                        if (versustype == Type.Computer)
                                        {
                                            gameOver = -2;
                                        }
                                        else
                                        {
                                            gameOver = -3;
                                        }
                                        myInvalidate();
                                        return true;
                                    }
                                    else if (HumanPiece.checkWin())
                                    {
                                        gameOver = 1;
                                        myInvalidate();
                                        return true;
                                    }
                                    else
                                    {
                                        // Passes the turn to Player2 or to the computer, whichever
                                        // this game was set up against.
                                        turn = versustype;
                                        myInvalidate();
                                    }
                                }
                                // The computer's reply runs inside this same touch handler, right
                                // after Player1's move.
                                if (turn == Type.Computer)
                                {
                                    // A pause of 500 to 1499 ms, since Math.random gives a value
                                    // in [0, 1).
                                    long sec = (long) ((Math.random() + 0.5) * 1000);
                                    try
                                    {
                                        Thread.sleep(sec);
                                    }
                                    catch (InterruptedException e)
                                    {
                                        e.printStackTrace();
                                    }
                                    // Fires once, nine rounds before the limit: with a limit of 40
                                    // it runs when counter is 31.
                                    if (counter == GameViewActivity.classicModeMovesAmount - 9)
                                    {
                                        Move.cellScoreGetOuttaBase();
                                    }
                                    sounds.play(soundSlide, soundLevel, soundLevel, 0, 0, 1.5f);
                                    // takeTurn makes the computer's move; its piece becomes
                                    // selectedPiece so any jump chain is animated through
                                    // updatePieceJump.
                                    lastMove = AIPiece.takeTurn();
                                    selectedPiece = lastMove.getPieceToMove();
                                    jumpStack = selectedPiece.getJumpStack(lastMove);
                                    if (!jumpStack.isEmpty())
                                    {
                                        performPieceJump(jumpStack);
                                    }
                                    
                                    // Player1 gets the turn back before the result checks below,
                                    // so a game that goes on needs no further turn change.
                                    selectedPiece = null;
                                    turn = Type.Player1;
                                    myInvalidate();
                                    undoStack.push(lastMove);
                                    // The same limit check as after Player2's move, with the
                                    // computer's side tested; a computer win is code 2.
                                    if (GameViewActivity.classicMode == true
                                            && counter == GameViewActivity.classicModeMovesAmount
                                            && (AIPiece.checkLose(Type.Computer)))
                                    {
                                        if (HumanPiece.checkLose() == false)
                                        {
                                            gameOver = -1;
                                        }
                                        else
                                        {
                                            gameOver = 27;
                                        }
                                        myInvalidate();
                                    }
                                    else if (AIPiece.checkWin())
                                    {
                                        gameOver = 2;
                                        myInvalidate();
                                    }
                                    
                                }
                            }
                            
                        }
                        else // human player hadn't successfully performed a move
                        {
                            // A failed move on another own piece of the side to move just switches
                            // the selection. Any other tap drops the selection and shows the
                            // invalid-move toast.
                            if (Piece.legalLocale(row) && Piece.legalLocale(col) && board[row][col] != null
                                    && board[row][col].getType() != Type.Computer && board[row][col].getType() == turn)
                            {
                                selectedPiece = board[row][col];
                                possibleMoves = ((HumanPiece) selectedPiece).getPossibleMoves();
                            }
                            else
                            {
                                selectedPiece = null;
                                Toast.makeText(getContext(), getResources().getText(R.string.game_invalid),
                                        Toast.LENGTH_SHORT).show();
                            }
                            myInvalidate();
                        }
                    }
                }
            }
        }
        return true;
    }
    
    /* what to do if a player won/otherwise, the game is over */
    private void playEndMusic()
    {
        // Defeat sound for 2, -2 and the draw 27; victory sound for all other codes, so for 1, 3,
        // -1 and -3.
        if (Math.abs(gameOver) == 2 || gameOver == 27)
        {
            sounds.play(soundDefeat, soundLevel, soundLevel, 0, 0, 1.5f);
        }
        else
        {
            sounds.play(soundVictory, soundLevel, soundLevel, 0, 0, 1.5f);
        }
        // The dialog is built on each call and reads counter and gameOver as they stand when it is
        // shown.
        getEndGameDialog().show();
    }
    
    /* determines the text shown on the status image (whose turn it is, or who won) */
    private void determineStatusImage()
    {
        // Maps each gameOver code to a result text; -1, -2 and -3 keep whatever text was set
        // before.
        if (gameOver != 0)
        {
            if (Math.abs(gameOver) == 1 && versustype == Type.Computer)
            {
                statusImgText = "" + getResources().getText(R.string.win_you);
            }
            else if (Math.abs(gameOver) == 1 && versustype == Type.Player2)
            {
                statusImgText = "" + getResources().getText(R.string.win_black);
            }
            else if (Math.abs(gameOver) == 2)
            {
                statusImgText = "" + getResources().getText(R.string.win_comp);
            }
            else if (Math.abs(gameOver) == 3)
            {
                statusImgText = "" + getResources().getText(R.string.win_red);
            }
            else if (gameOver == 27)
            {
                statusImgText = "" + getResources().getText(R.string.end_draw_1);
            }
            // The end sound and dialog come once, not on every later redraw.
            if (!endPlayed)
            {
                endPlayed = true;
                playEndMusic();
            }
        }
        else
        {
            // While the game runs the text names the side to move, with different wording when two
            // humans play.
            if (turn == Type.Player1 && versustype == Type.Computer)
            {
                statusImgText = "" + getResources().getText(R.string.turn_you);
            }
            else if (turn == Type.Player1 && versustype == Type.Player2)
            {
                statusImgText = "" + getResources().getText(R.string.turn_black);
            }
            else if (turn == Type.Computer)
            {
                statusImgText = "" + getResources().getText(R.string.turn_comp);
            }
            else if (turn == Type.Player2)
            {
                statusImgText = "" + getResources().getText(R.string.turn_red);
            }
        }
    }
    
    public AlertDialog getEndGameDialog()
    {
        // Builds the end-of-game message from gameOver and counter; only the button, which
        // finishes the hosting activity, leaves it.
        AlertDialog.Builder builder = new AlertDialog.Builder(superiorContext);
        builder.setTitle(getResources().getText(R.string.gameover));
        String msg = "";
        // The draw message puts counter between its two resource texts.
        if (gameOver == 27)
        {
            builder.setMessage(getResources().getText(R.string.end_draw_1) + " " + counter + " "
                    + getResources().getText(R.string.end_draw_2));
        }
        else if (gameOver > 0)
        {
            // Later checks overwrite msg: against Player2, code 3 first gets the Player2-mode text
            // and then the end_red text.
            if (gameOver == 1 && versustype == Type.Computer)
            {
                msg = "" + getResources().getText(R.string.end_you); // human player won!
            }
            else if (versustype == Type.Player2)
            {
                msg = "" + getResources().getText(R.string.end_black); // human player won!
            }
            if (gameOver == 2)
            {
                msg = "" + getResources().getText(R.string.end_comp); // computer AI won!
            }
            if (gameOver == 3)
            {
                msg = "" + getResources().getText(R.string.end_red); // red player won!
            }
            builder.setMessage(msg + " " + getResources().getText(R.string.end_wonin) + " " + counter + " "
                    + getResources().getText(R.string.end_moves));
        }
        else
        {
            // Negative codes follow the same overwrite pattern, with -2 and -3 having the last
            // word.
            if (gameOver == -1 && versustype == Type.Computer)
            {
                msg = "" + getResources().getText(R.string.end_else1);
            }
            else if (versustype == Type.Player2)
            {
                msg = "" + getResources().getText(R.string.end_else2);
            }
            if (gameOver == -2)
            {
                msg = "" + getResources().getText(R.string.end_else3);
            }
            if (gameOver == -3)
            {
                msg = "" + getResources().getText(R.string.end_else4);
            }
            // For a move-limit ending, counter leads the message.
            builder.setMessage(counter + " " + getResources().getText(R.string.end_movesup) + " " + msg + " "
                    + getResources().getText(R.string.end_thanks));
        }
        builder.setNeutralButton(getResources().getText(R.string.back_to_menu), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                ((GameViewActivity) superiorContext).finish();
                return;
            }
        });
        // Only creates the dialog; the caller decides when to show it.
        return builder.create();
    }
    
    /* SurfaceHolder.Callback */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }
    
    /* SurfaceHolder.Callback: draw the board once the surface exists */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // The first frame is drawn only once the surface exists; before that the canvas can't be
        // locked.
        myInvalidate();
    }
    
    /* SurfaceHolder.Callback */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    }
    
    /* the game screen is gone: release the sound pool and its clips */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Frees the sound pool and its loaded clips once the view leaves the window.
        sounds.release();
    }
    
}
