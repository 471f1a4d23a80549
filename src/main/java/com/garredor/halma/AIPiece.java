/*
 * Plays the computer's turn on the shared static GameView board and tests its corner triangles for
 * a finished game. takeTurn collects one-cell steps and CheckFarStep-approved far steps for the
 * ten pieces in GameView.opponentPieces, keeps the highest graded move and applies it.
 */
package com.garredor.halma;

import java.util.ArrayList;

public class AIPiece extends Piece {

    public AIPiece(int row, int col) {
        super(row, col);
        
        img = GameView.getAIImage();
        this.type = Type.Computer;
    }
    /**
     * True only when all ten cells of the lower-right triangle (row 4 col 7 through row 7 cols
     * 4-7) are filled and none holds a Player1 piece.
     */
    public static boolean checkWin() {
        for (int i = 4; i <= 7; i++)
            for (int j = 7 - (i - 4); j <= 7; j++) {
                if (GameView.board[i][j] == null || GameView.board[i][j].getType() == Type.Player1)
                    return false;
            }
        return true;
    }

    /**
     * True as soon as any of the ten upper-left cells, from row 0 cols 0-3 down to row 3 col 0,
     * holds a piece of type t.
     */
    public static boolean checkLose(Type t) {
        for (int i = 0; i <= 3; i++) {
            for (int j = 3 - i; j >= 0; j--) {
                if (GameView.board[i][j] != null && GameView.board[i][j].getType() == t)
                    return true;
            }
        }
        return false;
    }
     public static Move takeTurn() {
         ArrayList<Move> pMoves = getPossibleMoves();
         Move bestMove = pMoves.get(0);
         // Find the best move
         for (Move move : pMoves) {
         // Strict comparison keeps the earliest of equally graded moves.
         if (move.getGrade() > bestMove.getGrade())
            bestMove = move;
            }  
         // The move is applied only if CheckNearStep accepts it, but it is returned either way.
         if (bestMove.getPieceToMove().CheckNearStep(bestMove.getRowFrom(), bestMove.getColFrom(), bestMove.getRowDest(), bestMove.getColDest()))
            bestMove.getPieceToMove().move(bestMove);
         return bestMove;
     }
     
    private static ArrayList<Move> getPossibleMoves() {
        ArrayList<Move> moves = new ArrayList<Move>();
        for (int i = 0; i<10; i++) {
            AIPiece piece = (AIPiece)GameView.opponentPieces[i];
            int from_row = piece.getRow();
            int from_col = piece.getCol();
            for (int k = 0; k < 8; k++) {
                int to_row = from_row + Dir1[k][0];
                int to_col = from_col + Dir1[k][1];

                if (!legalLocale(to_row) || !legalLocale(to_col) || GameView.board[to_row][to_col] != null)
                    continue;
                moves.add(new Move(piece,from_row,from_col,to_row,to_col));
            }
            // Prepending puts each later piece's far moves ahead of all moves gathered so far.
            moves.addAll(0, getPossibleFarMoves(piece));
        }
        return moves;
    }

    private static ArrayList<Move> getPossibleFarMoves(Piece piece) {
        ArrayList<Move> farMoves = new ArrayList<Move>();

        int from_row = piece.getRow();
        int from_col = piece.getCol();
        

        // Scans rows 0-3 over cols 0 to row+3 and rows 4-7 over cols row-3 to 7, so row 3 spans
        // cols 0-6 and row 4 spans cols 1-7.
        for (int to_row = 0; to_row < 4; to_row++)
            for (int to_col = 0; to_col < to_row + 4; to_col++)
                if (GameView.board[to_row][to_col] == null && (from_row != to_row || from_col != to_col))
                    if(piece.CheckFarStep(from_row, from_col, to_row, to_col))
                        farMoves.add(new Move(piece, from_row, from_col, to_row, to_col));
        for (int to_row = 4; to_row < 8; to_row++)
            for (int to_col = to_row - 3; to_col < 8; to_col++)
                if (GameView.board[to_row][to_col] == null && (from_row != to_row || from_col != to_col))
                    if(piece.CheckFarStep(from_row, from_col, to_row, to_col))
                        farMoves.add(new Move(piece, from_row, from_col, to_row, to_col));
        return farMoves;
    } 
}
