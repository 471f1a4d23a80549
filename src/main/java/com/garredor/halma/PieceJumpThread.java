/*
 * Plays back a stack of jump moves one per tick, handing each popped move to
 * gameView.updatePieceJump. It keeps looping, idle once the stack is empty, until
 * setIsRunning(false).
 */
package com.garredor.halma;

import android.util.Log;

import java.util.Stack;

public class PieceJumpThread extends Thread{
	private GameView gameView;
	private Stack<Move> moveStack;
	/**
	 * volatile so a stop request from another thread is seen by the loop.
	 */
	private volatile boolean isRunning = true;
	private long FPS=2;
	
	public PieceJumpThread(GameView gview, Stack<Move> mstack){
		gameView = gview;
		moveStack = mstack;
	}

	public void setIsRunning(boolean b){
		isRunning = b;
	}
	
	public void run(){
        long ticksPS = 1000 / FPS;
        while(isRunning){
            long startTime = System.currentTimeMillis();
            if(moveStack != null && !moveStack.isEmpty())
            	gameView.updatePieceJump(moveStack.pop());
            // With 500 ms ticks, an update taking 120 ms leaves a 380 ms sleep, and an overrun
            // sleeps 5 ms.
            long sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
            Log.d("sleep time", sleepTime+"");
            try {
                if (sleepTime > 0)
                	sleep(sleepTime);
                else
                	sleep(5);
            } catch (Exception e) {}
        }
	}
}
