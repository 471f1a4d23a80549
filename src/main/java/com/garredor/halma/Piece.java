package com.garredor.halma;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.util.Stack;

public class Piece {

	//step - move to adjacent cell
	//jump - jump over one piece and land on another cell
	//row, col - position on the board
	//loc - plain square area
	//img - bitmap
	//canvas - canvas to draw to
	//type - computer / player1
	protected int row, col;
	protected Rect loc;
	protected Bitmap img;
	protected Canvas canvas;
	protected Type type;

	/**
	 * Dir2[i] is always twice Dir1[i], so one index pairs the jumped-over neighbour with the
	 * landing cell.
	 */
	protected static final int[][] Dir1 = { {1,0} , {1,-1} , {0,-1} , {-1,-1} , {-1,0} , {-1,1} , {0,1} , {1,1} };
	protected static final int[][] Dir2= { {2,0} , {2,-2} , {0,-2} , {-2,-2} , {-2,0} , {-2,2} , {0,2} , {2,2} };
	
	/**
	 * Shared by all pieces and reset before each search, so only one search may run at a time.
	 */
	private static boolean[][] checksVisit= new boolean[8][8];
	private static Stack<Move> jumpStack;
	
		
	//constructor
	public Piece(int r, int c) {
		col = c;
		row = r;
		int x=convertCol_X(col);
		int y=convertRow_Y(row);
		loc = new Rect(x, y, x + GameView.sqrSize, y + GameView.sqrSize);
		
	}
	//compare with piece
	public boolean compareTo(Piece that){
		return this.img == that.img && this.col == that.col && this.row == that.row && this.type == that.type;
	}
	//draw piece with default image
	public void drawPiece(Canvas canvas) {
		drawPiece(canvas, getImg());
	}
	//draw piece with selected image
	public void drawPiece(Canvas canvas, Bitmap bmp) {
		this.canvas = canvas;
		canvas.drawBitmap(bmp, null, loc, null);

	}
	
	//getters e.t.c
	public Bitmap getImg() {
		return this.img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public int getCol() {
		return col;
	}

	/**
	 * The setters keep loc in step with the board position, so drawing follows the move.
	 */
	public void setCol(int col) {
		this.col = col;
		int x=convertCol_X(this.col);
		loc.left = x;
		loc.right = x + GameView.sqrSize;
		
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
		int y=convertRow_Y(this.row);
		loc.top = y;
		loc.bottom = y + GameView.sqrSize;

	}

	public Type getType() {
		return type;
	}

	//'legal locale' means on board
	public static boolean legalLocale(int x) {
		return (x >= 0 && x < 8);
	}

	//move the piece and update board coordinates 
	public void move(Move m) {
		
	    this.setCol(m.getColDest());
	    this.setRow(m.getRowDest());

	    // The board is indexed [row][col]. The destination is written before the source is
	    // cleared.
	    GameView.board[m.getRowDest()][m.getColDest()] = this;
	    GameView.board[m.getRowFrom()][m.getColFrom()] = null;

	}

	//Use recursive dfs to create stack of jumps to get from starting point to ending point
	public Stack<Move> getJumpStack(Move m) {
		int rf = m.getRowFrom(), cf=m.getColFrom();
		int rd = m.getRowDest(), cd=m.getColDest();
		if(this.CheckNearStep(rf, cf, rd, cd))
			return null;
		this.InitChecksVisit();
	    jumpStack = new Stack<Move>();
	    jumpStackFinder(rf, cf, rd, cd);
	    Log.d("s", jumpStack.toString());
	    return jumpStack;
	}

	private boolean jumpStackFinder(int rf, int cf, int rd, int cd) {

		if(rf == rd && cf == cd)
			return true;
		
		if (checksVisit[rf][cf] == true)
			return false;
		
		checksVisit[rf][cf] = true;
		
		int start;
		//start from np or sp
		if(this.getType() == Type.Player1)
			start=2;
		else
			start=6;
		
		for(int counter=0; counter < 8; counter++){	
			//if counter exceeds 7 subtract 8
			int i=(start + counter);
			if(i>=8) i-=8;
			
			//jump row = main row + one step towards step directions
			int ja = rf + Dir1[i][0];
			int jb = cf + Dir1[i][1];
			
			//dest row = main row + jump directions
			int da = rf + Dir2[i][0];
			int db = cf + Dir2[i][1];
			
			// Bounds are checked before indexing the board, so edge cells never index out of
			// range.
			if(legalLocale(ja)&& legalLocale(jb)&& legalLocale(da)&& legalLocale(db) &&
					GameView.board[da][db]==null && GameView.board[ja][jb]!= null ) {
				if(jumpStackFinder(da, db, rd, cd)){
					jumpStack.push(new Move(this, rf, cf, da, db));
					return true;
				}
			}
		}
		return false;
	}
	
	//see if click is a move of any kind
	public boolean CheckTurn(int rf, int cf, int rd, int cd) {
		return (CheckNearStep(rf, cf, rd, cd) || CheckFarStep(rf, cf, rd, cd));
	}
	
	//see if click is a simple step near the piece
	protected boolean CheckNearStep(int rf, int cf, int rd, int cd) {
		// A destination off the board, such as a tap just below it, is no step.
		for (int i = 0; i < 8; i++) {
			if (rd - rf == Dir1[i][0] && cd - cf == Dir1[i][1]) {
				if (legalLocale(rd) && legalLocale(cd) && GameView.board[rd][cd] == null) {
					return true;
				} else
					return false;
			}
		}
		return false;
	}
	
	protected boolean CheckFarStep(int rf, int cf, int rd, int cd) {
		this.InitChecksVisit();
		return CheckFarStep2(rf, cf, rd, cd);
	}
	
	//see if click is a sequence of jumps
	private boolean CheckFarStep2(int rf, int cf, int rd, int cd) {

		// An occupied destination fails at once, even when it is the start cell.
		if(!legalLocale(rf) || !legalLocale(cf) || !legalLocale(rd)||
				!legalLocale(cd) || GameView.board[rd][cd] != null )
			return false;

		if(rf == rd && cf == cd)
			return true;
		// if state visited return false
		if (checksVisit[rf][cf] == true)
			return false;

		// set visited state
		checksVisit[rf][cf] = true;

		for(int i=0; i < 8; i++){

			// jump row
			int ja = rf + Dir1[i][0];
			int jb = cf + Dir1[i][1];
			// dest row
			int da = rf + Dir2[i][0];
			int db = cf + Dir2[i][1];
			
			if(legalLocale(ja)&& legalLocale(jb)&& legalLocale(da)&& legalLocale(db) &&
					GameView.board[da][db]==null && GameView.board[ja][jb]!= null ) {
				if(CheckFarStep2(da, db, rd, cd))
					return true;
			}
		}
		return false;
	}
	
	private void InitChecksVisit(){
	    for(int i = 0; i < 8; i++)
	        for(int j = 0; j < 8; j++)
	            checksVisit[i][j] = false;
	}
	
	//static functions for converting x,y points into row,col and reverse
    public static int convertX_Col(int x) {
        return x/GameView.sqrSize;
    }
    
    public static int convertCol_X(int col) {
        return col * GameView.sqrSize;
    }
    
    /**
     * The board is centred vertically. With scrH 1280, scrW 720 and sqrSize 90 the offset is 280,
     * and y 460 gives row 2. Integer division truncates toward zero, so y 250 also gives row 0.
     */
    public static int convertY_Row(int y) {
        return (y - (GameView.scrH - GameView.scrW) / 2)/ GameView.sqrSize;
    }
 
    public static int convertRow_Y(int row) {
        return row * GameView.sqrSize + (GameView.scrH - GameView.scrW) / 2;
    }

}
