package com.garredor.halma;

import java.util.ArrayList;

public class HumanPiece extends Piece
{
	public HumanPiece(int row, int col, Type type)
	{
		super(row, col);
		this.type = type;
		if(this.type == Type.Player1)
			this.img = GameView.getPlayerImage();
		else if(this.type == Type.Player2)
			this.img = GameView.getAIImage();
	}
	
	/**
	 * True only when all ten cells of the top-left triangle hold Player1 pieces. Row i covers
	 * columns 0..3-i: 4+3+2+1 = 10.
	 */
	public static boolean checkWin()
	{
		for(int i = 0; i <= 3; i++) // for each row of target row
		{
			for(int j = 3-i; j >= 0; j--) // for each place in that row
			{
				if((GameView.board[i][j] == null) || (GameView.board[i][j].getType() != Type.Player1)) 
					return false;
			}
		}
		return true;
	}
	
	/**
	 * True if any Player1 piece stands in the bottom-right triangle. Row i covers columns 11-i..7:
	 * row 4 has only column 7, row 7 has 4..7, ten cells in all.
	 */
	public static boolean checkLose()
	{
		for(int i = 4; i <= 7; i++) // for each row of target row
		{
			for(int j = 7-(i - 4); j <= 7; j++) // for each place in that row
			{
				if((GameView.board[i][j] != null) && (GameView.board[i][j].getType() == Type.Player1)) 
					return true;
			}
		}
		return false;
	}
	
	public Move doMove(Move m)
	{
		/*receives a move object and then make the move, 
		 * if the move is illegal it will return null otherwise will return the move object*/
		
		if (m.getColDest() == m.getColFrom() && m.getRowDest() == m.getRowFrom())
			return null;
		if (!CheckTurn(m.getRowFrom(),  m.getColFrom(), m.getRowDest(), m.getColDest()))
		{
			return null;
		}
		else
			move(m);
		return m;
	}

	/**
	 * A Move is returned whenever CheckTurn accepts it. The board changes only when CheckNearStep
	 * also holds, so a non-null result does not mean the piece moved.
	 */
	public Move doMove(int col, int row)
	{
		/*
		 * receives the destination column and row and tries to make the actual change.
		 * if the move is legal then the method will return a move object
		 * otherwise it will return null
		 */
		Move m = null;
		// Computer pieces never move through this method.
		if (getType() != Type.Computer)
		{
			int x = getCol();
			int y = getRow();
			
			if(x == col && y == row)
			{
				return null;
			}
			if (CheckTurn(y, x, row, col))
			{
				m = new Move(this, y, x, row, col);
				if (CheckNearStep(y, x, row, col))
					move(m);
			}
		}
		return m;
	}

	public Move getBestMove(ArrayList<Move> pMoves)
	{
		// Throws IndexOutOfBoundsException on an empty list. Ties keep the earliest move.
		Move best = pMoves.get(0);
		for (Move m : pMoves) // get max from given arraylist
		{
			if (m.getGrade() > best.getGrade())
				best = m;
		}
		return best;
	}

	public static Move getVeryBestMove(HumanPiece[] pieces)
	{
		ArrayList<Move> pMoves = new ArrayList<Move>();
		// Reads exactly the first ten entries of pieces.
		for (int i = 0; i < 10; i++)
		{
			pMoves.addAll(pieces[i].getPossibleMoves()); // get all possible moves
		}
		
		Move best = pMoves.get(0);
		for (Move m : pMoves) // get max from all moves
		{
			if (m.getGrade() > best.getGrade())
				best = m;
		}
		return best;
	}

	public ArrayList<Move> getPossibleMoves()
	{
		ArrayList<Move> moves = new ArrayList<Move>();
		int rowFrom = getRow(), colFrom = getCol();
		int rowDest, colDest;
		for (int i = 0; i < 8; i++)
		{
			rowDest = rowFrom + Dir1[i][0];
			colDest = colFrom + Dir1[i][1];
			if (legalLocale(rowDest) && legalLocale(colDest))
			{
				if(GameView.board[rowDest][colDest] == null)
					moves.add(new Move(this, rowFrom, colFrom, rowDest, colDest));
			}
		}
		// Jumps go first, so on equal grades the strict > search keeps a jump over a single step.
		moves.addAll(0, getPossibleFarMoves());
		return moves;
	}
	
	private ArrayList<Move> getPossibleFarMoves()
	{
		ArrayList<Move> farMoves = new ArrayList<Move>();
		int rowFrom = getRow(), colFrom = getCol();
		for (int rowDest = 0; rowDest < 8; rowDest++)
		{
			for (int colDest = 0; colDest < 8; colDest++)
			{
				// Every empty cell except the current one is tried; CheckFarStep decides
				// reachability.
				if (GameView.board[rowDest][colDest] == null && (rowFrom != rowDest || colFrom != colDest))
				{
					if (CheckFarStep(rowFrom, colFrom, rowDest, colDest))
						farMoves.add(new Move(this,rowFrom,colFrom,rowDest,colDest));
				}
			}
		}
		return farMoves;
	}
}
