/*
 * Builds positions by hand on the static GameView.board, reset to an empty 8x8 array before each
 * test, and calls piece and move methods directly without a game screen. The helpers create a
 * piece and put it in its cell at once, since the rule checks look at the board around a piece. A
 * jump is checked in two stages: doMove returns the move, and getJumpStack yields its single jumps
 * in playing order.
 */
package com.garredor.halma;

import static org.junit.Assert.*;

import java.util.Stack;

import org.junit.Before;
import org.junit.Test;

/** The board rules that the game screen rests on: steps, jumps, grades and the corner checks. */
public class RulesTest extends AppTest {

    @Before
    public void emptyBoard() {
        // A new array for each test, because the board is static and other tests leave pieces in
        // it.
        GameView.board = new Piece[8][8];
    }

    private static HumanPiece black(int row, int col) {
        HumanPiece piece = new HumanPiece(row, col, Type.Player1);
        GameView.board[row][col] = piece;
        return piece;
    }

    private static AIPiece computer(int row, int col) {
        AIPiece piece = new AIPiece(row, col);
        GameView.board[row][col] = piece;
        return piece;
    }

    @Test
    public void stepsGoToEmptyNeighboursOnly() {
        HumanPiece piece = black(3, 3);
        computer(2, 3);
        // (2,2) is an empty diagonal neighbour, (2,3) is taken by the computer piece, and (3,5) is
        // two columns away with nothing at (3,4) to jump over.
        assertTrue(piece.CheckTurn(3, 3, 2, 2));
        assertFalse(piece.CheckTurn(3, 3, 2, 3));
        assertFalse(piece.CheckTurn(3, 3, 3, 5));

        Move step = piece.doMove(2, 2);
        assertSame(piece, GameView.board[2][2]);
        assertNull(GameView.board[3][3]);
        assertEquals(2, step.getRowDest());
        // The piece already stands on (2,2), so moving there again returns null.
        assertNull(piece.doMove(2, 2));
    }

    @Test
    public void jumpsChainOverPiecesAndPlayInOrder() {
        HumanPiece piece = black(6, 6);
        computer(5, 5);
        black(3, 3);
        // (6,6) over (5,5) to (4,4), then over (3,3) to (2,2) is one move, over pieces of either
        // side; (0,0) would need a piece at (1,1) to jump.
        assertTrue(piece.CheckTurn(6, 6, 2, 2));
        assertFalse(piece.CheckTurn(6, 6, 0, 0));

        Move jump = piece.doMove(2, 2);
        assertNotNull(jump);
        // The board changes only as the jumps are played.
        assertSame(piece, GameView.board[6][6]);
        Stack<Move> jumps = piece.getJumpStack(jump);
        // The stack pops the first jump first.
        assertEquals("[6,6]->[4,4]", jumps.pop().toString());
        assertEquals("[4,4]->[2,2]", jumps.pop().toString());
        assertTrue(jumps.isEmpty());
    }

    @Test
    public void movesAreGradedTowardsTheFarCorner() {
        assertEquals(55, new Move(black(7, 7), 7, 7, 5, 5).getGrade());
        // A grade is signed: the same jump played backwards scores the negative.
        assertEquals(-55, new Move(black(5, 5), 5, 5, 7, 7).getGrade());
        // A computer piece that leaves its corner for the far half gets a bonus.
        assertEquals(70, new Move(computer(2, 2), 2, 2, 4, 4).getGrade());
        assertEquals(20, new Move(new HumanPiece(0, 0, Type.Player2), 0, 0, 1, 1).getGrade());

        // cellScoreGetOuttaBase changes the static CellScoreComp table, so each row is copied here
        // and the table is put back in finally, leaving other tests' grades unchanged.
        int[][] saved = new int[8][];
        for (int i = 0; i < 8; i++) {
            saved[i] = Move.CellScoreComp[i].clone();
        }
        try {
            Move.cellScoreGetOuttaBase();
            assertEquals(50, new Move(computer(3, 0), 3, 0, 4, 0).getGrade());
            assertEquals(0, new Move(computer(0, 0), 0, 0, 1, 1).getGrade());
        } finally {
            Move.CellScoreComp = saved;
        }
    }

    @Test
    public void computerTakesItsBestMove() {
        GameView.opponentPieces = new AIPiece[10];
        // These ten cells are the computer's whole home corner.
        int[][] cells = {{3, 0}, {2, 0}, {1, 0}, {0, 0}, {2, 1}, {1, 1}, {0, 1}, {1, 2}, {0, 2}, {0, 3}};
        for (int i = 0; i < 10; i++) {
            GameView.opponentPieces[i] = computer(cells[i][0], cells[i][1]);
        }
        // (0,1)->(2,3) and (1,0)->(3,2) both grade 45: the jumps of the later piece come first.
        Move jump = AIPiece.takeTurn();
        assertEquals("[0,1]->[2,3]", jump.toString());
        // A jump is returned for the jump thread to play: the board is not changed yet.
        assertNotNull(GameView.board[0][1]);
        // The chain from (0,1) to (2,3) is a single jump.
        assertEquals(1, jump.getPieceToMove().getJumpStack(jump).size());

        GameView.board = new Piece[8][8];
        for (int i = 0; i < 10; i++) {
            // i / 4 * 2 and i % 4 * 2 spread the pieces over even rows and columns, (0,0), (0,2)
            // up to (4,2), so no two touch and no jump exists.
            GameView.opponentPieces[i] = computer(i / 4 * 2, i % 4 * 2);
        }
        // With no piece to jump over, the best step is made at once.
        Move step = AIPiece.takeTurn();
        assertSame(step.getPieceToMove(), GameView.board[step.getRowDest()][step.getColDest()]);
        assertNull(GameView.board[step.getRowFrom()][step.getColFrom()]);
    }

    @Test
    public void cornerChecksDecideWinsAndHomes() {
        int[][] blackTarget = {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {1, 0}, {1, 1}, {1, 2}, {2, 0}, {2, 1}, {3, 0}};
        for (int[] cell : blackTarget) {
            black(cell[0], cell[1]);
        }
        // With Black filling the top-left corner, checkWin holds for Black and checkLose holds for
        // Player1 but not for the computer.
        assertTrue(HumanPiece.checkWin());
        assertTrue(AIPiece.checkLose(Type.Player1));
        assertFalse(AIPiece.checkLose(Type.Computer));
        // A computer piece at (0,3) replaces Black's piece on a target cell, and both answers
        // change.
        computer(0, 3);
        assertFalse(HumanPiece.checkWin());
        assertTrue(AIPiece.checkLose(Type.Computer));

        for (int row = 4; row < 8; row++) {
            // Columns from 11 - row fill the bottom-right corner: one cell in row 4, two in row 5,
            // three in row 6 and four in row 7, ten in all.
            for (int col = 11 - row; col < 8; col++) {
                computer(row, col);
            }
        }
        assertTrue(AIPiece.checkWin());
        assertFalse(HumanPiece.checkLose());
        // A black piece at (7,7) takes one of those cells, and emptying the cell still leaves the
        // corner one piece short.
        black(7, 7);
        assertFalse(AIPiece.checkWin());
        assertTrue(HumanPiece.checkLose());
        GameView.board[7][7] = null;
        assertFalse(AIPiece.checkWin());
    }
}
