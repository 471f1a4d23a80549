/*
 * Holds one proposed move of a piece (source cell, destination cell) and grades it once, in the
 * constructor, as the destination's score minus the source's score in a per-side 8x8 table. Pieces
 * of type Player1 read CellScoreHuman, and every other type reads CellScoreComp.
 * cellScoreGetOuttaBase changes the shared computer table, so it only affects moves built after it
 * runs. The setters change coordinates without re-grading.
 */
package com.garredor.halma;

public class Move {

	//piece that will get moved
	protected Piece pieceToMove;
	
	//coordinates where piece goes from
	protected int rowFrom;
	protected int colFrom;
	
	//coordinates where piece goes to
	protected int rowDest;
	protected int colDest;
	
	//move grade
	protected int grade;
	
	//move grade matrices
	static protected int[][] CellScoreComp = {
		  {10, 20, 30, 40, 50, 30, 10,  0},
		  {20, 30, 40, 55, 58, 60, 30, 20},
		  {30, 40, 55, 65, 70, 75, 78, 30},
		  {40, 55, 65, 70, 75, 80, 82, 90},
		  {50, 58, 70, 75, 80, 85, 90, 96},
		  {30, 60, 75, 80, 85, 90, 96, 97},
		  {10, 30, 78, 82, 90, 96, 97, 98},
		  { 0, 20, 30, 90, 96, 97, 98, 99}
		};
	static protected int[][] CellScoreHuman= {
		{ 99, 98, 97, 96, 90, 30, 20,  0},
		{ 98, 97, 96, 90, 82, 78, 30, 10},
		{ 97, 96, 90, 85, 80, 75, 60, 30},
		{ 96, 90, 85, 80, 75, 70, 58, 50},
		{ 90, 82, 80, 75, 70, 65, 55, 40},
		{ 30, 78, 75, 70, 65, 55, 40, 30},
		{ 20, 30, 60, 58, 55, 40, 30, 20},
		{  0, 10, 30, 50, 40, 30, 20,  0}
		};
	
	//constructor
	public Move(Piece piece, int rf, int cf, int rd, int cd) {
		pieceToMove = piece;
		rowFrom = rf;
		colFrom = cf;
		rowDest =rd;
		colDest =cd;
		
		// Indices must be 0..7, otherwise the lookup throws ArrayIndexOutOfBoundsException.
		int[][] CellScore;
		if (piece.getType() != Type.Player1)
			CellScore = CellScoreComp;
		else
			CellScore = CellScoreHuman;
		
		// Example: a computer piece going from [1,1] (30) to [3,3] (70) grades 70 - 30 = 40.
		grade = CellScore[rd][cd];
		grade -= CellScore[rf][cf];
		
		// Example: a computer piece going from [2,2] (55) to [4,4] (80) first gets 25, then 100 -
		// 55 = 45 more, for a total of 70.
		if(piece.getType() == Type.Computer && rf<3 && cf<3 && rd>3 && cd>3 )grade += 100-CellScore[rf][cf];
		//if moving out of comp base give more 
		
	}
	
	public static void cellScoreGetOuttaBase(){
		// Zeroes the ten computer-table cells with row + col <= 3, where the outer index i is used
		// as the column. Already-built moves keep their grade.
		for (int i = 0; i <= 3; i++) 
	           for (int col = 3-i; col >= 0; col--)
	               Move.CellScoreComp[col][i] = 0;
	}

	//getters, setters
	public int getGrade() {
		return grade;
	}
	
	public Piece getPieceToMove() {
		return pieceToMove;
	}

	public int getRowFrom() {
		return rowFrom;
	}

	public void setRowFrom(int rowFrom) {
		this.rowFrom = rowFrom;
	}

	public int getColFrom() {
		return colFrom;
	}

	public void setColFrom(int colFrom) {
		this.colFrom = colFrom;

	}

	public int getRowDest() {
		return rowDest;
	}

	public void setRowDest(int rowDest) {
		this.rowDest = rowDest;

	}

	public int getColDest() {
		return colDest;
	}

	public void setColDest(int colDest) {
		this.colDest = colDest;

	}

	//check if moves are completely identical
	public boolean equals(Move that) {
		// Takes a Move rather than Object, so it overloads Object.equals and is only chosen for
		// Move-typed arguments. The grade is compared too.
		return this.pieceToMove.compareTo(that.pieceToMove) &&
				this.rowFrom == that.rowFrom && this.colFrom == that.colFrom &&
				this.rowDest == that.rowDest && this.colDest == that.colDest &&
				this.grade == that.grade;
	}
	
	//move info text
	@Override
	public String toString(){
		return "[" + rowFrom + "," + colFrom + "]->[" +
			rowDest + "," + colDest + "]";
	}
}
