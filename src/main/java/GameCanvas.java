/*
 * Runs a street cricket match on a MIDP canvas, from the team, overs, toss and bat-or-bowl menus
 * through ball-by-ball play and scoring over two innings. A game thread in run() ticks about every
 * 55 ms and does the timed work: the computer's aim and power, the flight of the delivered ball
 * along a fixed-point line, and the shot choices. keyPressed and pointerReleased change the same
 * GameState from the event thread. paint draws whichever screen state.screen names, and the shot
 * and result animations move the game forward one step per paint. hideNotify and showNotify
 * release and reload images and park or wake the thread.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so the same object is both the drawing surface and the game loop; wait and
 * notify on this object are how the loop is parked, paced and woken.
 */
public final class GameCanvas extends Canvas implements Runnable {
   /**
    * Owning midlet: supplies the soft-key codes, the sounds, the text drawing and the resumeMidlet
    * hook used when the game thread stops.
    */
   private CricketStreetCup midlet;
   /**
    * The thread running run(); the loop goes on only while the current thread is the one stored
    * here, and a new thread is started only when this is null.
    */
   private Thread gameThread;
   /**
    * Game state shared by the input callbacks, paint and the game thread; most rules below read
    * and write it directly.
    */
   private GameState state;
   /**
    * Fixed-point factor: slopes are stored as rise over run times 1000, and the factor is divided
    * back out when a position is computed from them.
    */
   private static int fixedScale = 1000;
   /**
    * Slope used for a vertical line, 1000 * 10000 = 10,000,000, so computeSlope never divides by
    * zero.
    */
   private static int maxDistance = fixedScale * 10000;
   /**
    * Canvas size, read after full-screen mode is set; the soft-key touch zones and the bottom
    * button anchors measure from it.
    */
   private int screenWidth;
   private int screenHeight;
   /**
    * Set when this class requested a stop (pause or end of match). It tells run() to record a
    * finished match's score, hand control back to the midlet, and park until showNotify notifies.
    */
   private boolean resumePending;
   /**
    * Set by hideNotify and cleared by showNotify; while set, the inner loop of run() stops and
    * keyPressed ignores every key.
    */
   private boolean paused;
   /**
    * Direction flags for aiming while the user bowls: keyPressed and the screen-1 touch arrows set
    * them, and the run loop takes at most one per tick, clearing it after a 4-pixel move.
    */
   private boolean leftKeyHeld;
   private boolean rightKeyHeld;
   private boolean upKeyHeld;
   private boolean downKeyHeld;
   /**
    * Package-visible flag that this class only clears, in resetMatch and resumeGame.
    */
   boolean running;
   /**
    * Result label of the current ball, a run count as text or "Out"; drawRunResult builds the
    * image path from it and finishBall picks a sound from it.
    */
   private String runText;
   /**
    * Source of every random choice: the computer's aim and power, the computer's shots, shot
    * results, the toss and the computer's bat-or-bowl choice.
    */
   private Random random;
   /**
    * Nine sprite sheets: entry 0 is the idle batter and entries 1 to 8 are the shot animations,
    * picked by shotCode.
    */
   private Image[] batterSprites;
   private Image backgroundImage;
   private Image stumpImage;
   private Image targetImage;
   private Image stumpZoomImage;
   private Image ballImage;
   private Image shadowImage;
   private Image bowlerImage;
   private Image blinkImage;
   private Image coinImage;
   private Image ballBar0Image;
   private Image ballBar1Image;
   private Image stumpZoom2Image;
   private Image selectionImage;
   /**
    * Height the delivered ball rises to before it stops, one entry per fielderIndex.
    */
   private short[] laneHeights;
   /**
    * Shot ball paths. The row is chosen by shotCode 1..8; row 0 is empty because shotCode 0 means
    * no shot. The column is chosen by shotStep 0..8, so each row needs 9 entries. shotPathY
    * has the same shape.
    */
   private short[][] shotPathX;
   private short[][] shotPathY;
   /**
    * Counts 100 ms waits on the match result screen; at 60 the game thread requests a stop.
    */
   private byte roundEndTicks;
   private String[] teamNames;
   private Image oversScreenImage;
   private Image keeperImage;
   /**
    * Flag and name images for teams 0 and 1, loaded together in showNotify by the same index.
    */
   private Image[] flagImages;
   private Image[] nameImages;
   private Image nextImage;
   private Image prevImage;
   private Image headImage;
   private Image tailImage;
   /**
    * On screen 2, true shows the team list and false shows the coin choice; key and touch handling
    * check it as well.
    */
   private boolean teamListVisible;
   /**
    * Cleared while the shot animation draws its own batter, and set again when the result
    * animation starts.
    */
   private boolean showIdleBatter;
   /**
    * Set by drawBallTravel; renderFieldView then plays the keeper's 16-paint animation and clears
    * it at the end.
    */
   private boolean keeperAnimating;
   /**
    * Team list text layout: column x, first row base y and row spacing; showTeamListScreen sets
    * all three on each paint.
    */
   private int nameColumnX;
   private int nameRowY;
   private int nameLineStep;
   /**
    * Alternates between 0 and 1 on each field paint, so the idle batter's frame steps every second
    * paint.
    */
   private int animTick;
   /**
    * Counts paints during the bowler's run-up; renderFieldView steps the zoom frame when it is
    * above 0.
    */
   private int runUpTicks;
   /**
    * Keeper animation step, 0 to 15; it goes back to 0 when the animation ends.
    */
   private int keeperFrame;
   /**
    * Target animation frame, 0 to 5, advanced once per paint on screen 10.
    */
   private int targetFrame;
   /**
    * Horizontal shadow offset used by the six and out result animations; reset to 0 when each of
    * them ends.
    */
   private int animOffset;
   private String[] teamColors;
   /**
    * Colour strings chosen for the batting and the fielding side at the last tint.
    */
   private String batterColor;
   private String keeperColor;
   /**
    * Paints the out image has been shown; its eighth paint ends the result display.
    */
   private int runFrame;
   private Image scoreboardImage;
   /**
    * 1 on each tick of the run loop whose count is a multiple of 3, and 0 on all other ticks.
    */
   private byte blinkState;
   /**
    * Ticks of the run loop since the canvas was created.
    */
   private int frameCounter;
   private Image boardImage;
   /**
    * Ticks counted after the computer's aim jitter ends; above 50, the computer delivers.
    */
   private int ballTimer;
   /**
    * The batter is drawn at x = batterBaseX + batterOffset; while batting, the offset moves by 2
    * between -10 and 12, and both values are reset for each ball.
    */
   private short batterBaseX;
   private short batterOffset;
   private byte batterY;

   /**
    * Puts every menu and match flag back to its starting value for a fresh match: screen 0 (team
    * selection), 2 overs, team 0 against team 1, no wins, and a fresh ball via resetInnings. It
    * also starts the game thread if none exists.
    */
   public final void resetMatch() {
      this.running = false;
      this.state.ready = true;
      this.state.stopRequested = false;
      this.state.nextInningsPending = false;
      this.state.matchOver = false;
      this.state.batting = false;
      this.state.inningsEnded = false;
      this.state.confirmed = false;
      this.state.inPlay = false;
      this.state.ballPrepared = false;
      this.state.innings = 0;
      this.resetInnings();
      // resetInnings ends with resetBall, which sets screen to 10, so this assignment has to come
      // after it to open the match on the team selection screen.
      this.state.screen = 0;
      this.state.selectedItem = 0;
      this.state.menuStep = 0;
      // Overs start at 2; handleSettingsKey only steps among 2, 5 and 7.
      this.state.oversLimit = 2;
      // leftShift and rightShift are the slide offsets of the two choice boards, and 1 is their
      // resting value; moveSelection moves them after a confirm.
      this.state.leftShift = 1;
      this.state.rightShift = 1;
      this.state.winsA = 0;
      this.state.winsB = 0;
      this.batterOffset = 0;
      this.batterBaseX = 145;
      // The null check means repeated calls keep using the one game thread instead of starting
      // more.
      if(this.gameThread == null) {
         this.gameThread = new Thread(this);
         this.gameThread.start();
      }

      this.animOffset = 0;
      this.showIdleBatter = true;
      this.teamListVisible = false;
      this.keeperAnimating = false;
      this.state.oversA = 0;
      this.state.oversB = 0;
      this.state.teamA = 0;
      this.state.teamB = 1;
      this.state.overJustEnded = false;
      this.state.userBatsFirst = false;
      // A cleared assetsLoaded makes renderFieldView tint the sprites again on the next in-play
      // paint.
      this.state.assetsLoaded = false;
   }

   /**
    * Zeroes both scores, the wickets, the overs and the extras for a new round, and puts team 0
    * against team 1. It ends with resetBall, which also switches screen to 10.
    */
   private void resetInnings() {
      this.state.switchCount = 0;
      this.state.currentScore = 0;
      this.state.otherScore = 0;
      this.state.inningsWickets = 0;
      this.state.wicketsA = 0;
      this.state.wicketsB = 0;
      this.state.oversDone = 0;
      this.state.ballsInOver = 0;
      this.state.powerLevel = 0;
      this.state.extras = 0;
      this.animOffset = 0;
      // teamA and teamB are forced back to 0 and 1, so a swap made on the selection screen is
      // undone whenever this runs.
      this.state.teamA = 0;
      this.state.teamB = 1;
      this.state.oversA = 0;
      this.state.oversB = 0;
      this.resetBall();
   }

   /**
    * Inserts currentScore into the top-three table highScore1 >= highScore2 >= highScore3 and
    * shifts the lower entries down. Example: with a table of 50, 30, 20, a score of 40 fails the
    * first test and passes the second (40 > 30 and 40 <= 50), giving 50, 40, 30. A score not above
    * highScore3 leaves the table as it is, and a score equal to an entry is placed below that
    * entry.
    */
   private void recordHighScores() {
      if(this.state.currentScore > this.state.highScore1) {
         this.state.highScore3 = this.state.highScore2;
         this.state.highScore2 = this.state.highScore1;
         this.state.highScore1 = this.state.currentScore;
      } else if(this.state.currentScore > this.state.highScore2 && this.state.currentScore <= this.state.highScore1) {
         this.state.highScore3 = this.state.highScore2;
         this.state.highScore2 = this.state.currentScore;
      } else if(this.state.currentScore > this.state.highScore3 && this.state.currentScore <= this.state.highScore2) {
         this.state.highScore3 = this.state.currentScore;
      }

   }

   /**
    * Asks the game thread to stop. The flags are set only once, so a second pause before the
    * thread has handled the first does not ask twice. The inner loop of run() sees stopRequested
    * and falls out, and resumePending sends it down the stop path. assetsLoaded is cleared so the
    * tinted sprites are rebuilt after the pause.
    */
   private void pauseGame() {
      this.state.assetsLoaded = false;
      if(!this.state.stopRequested) {
         this.resumePending = true;
         this.state.stopRequested = true;
      }

   }

   /**
    * Draws one cell of a horizontal sprite sheet. It clips to a width by height+2 box at (x, y)
    * and draws the whole sheet shifted left by width*frame, so only cell frame shows. Example:
    * width 37 and frame 2 draw the sheet at x-74, which puts its third cell under the clip. The
    * clip is reset to the full canvas afterwards, so callers need not restore it.
    */
   private void drawClipped(Graphics graphics, Image image, int width, int height, int x, int y, int frame) {
      graphics.setClip(x, y, width, height + 2);
      graphics.drawImage(image, x - width * frame, y, 0);
      graphics.setClip(0, 0, this.getWidth(), this.getHeight());
   }

   /**
    * Clears the stop request so the inner loop of run() can run again once the thread wakes. It
    * does not notify, so a parked thread carries on only after showNotify calls notify. It also
    * starts the thread if none exists.
    */
   public final void resumeGame() {
      try {
         this.running = false;
         this.state.stopRequested = false;
         if(this.gameThread == null) {
            this.gameThread = new Thread(this);
            this.gameThread.start();
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Sets every field to its starting value, keeps the owning midlet and the shared state,
    * switches to full-screen mode and reads the real canvas size. No images are loaded here;
    * showNotify loads them.
    */
   public GameCanvas(CricketStreetCup midlet, GameState state) {
      this.midlet = null;
      this.gameThread = null;
      this.state = null;
      // 320 by 240 holds only until the size is read at the end; many layout coordinates in this
      // class are fixed numbers for that size.
      this.screenWidth = 320;
      this.screenHeight = 240;
      this.resumePending = false;
      this.runText = "";
      this.batterSprites = new Image[9];
      this.backgroundImage = null;
      // Eight heights, one for each fielderIndex 0 to 7 that computeLane can set. All are 85, so
      // the delivered ball stops rising at the same height whichever index is chosen.
      this.laneHeights = new short[]{85, 85, 85, 85, 85, 85, 85, 85};
      // Each row starts near (150, 85), close to where the delivered ball meets the bat, and the
      // later columns of rows 1 to 4 and 8 reach the screen edges, e.g. x 2 for row 1 and x 317
      // for row 8.
      this.shotPathX = new short[][]{new short[0], {149, 143, 140, 139, 136, 109, 58, 26, 2}, {155, 154, 152, 150, 148, 185, 236, 281, 315}, {151, 146, 142, 140, 137, 103, 66, 39, 8}, {151, 148, 144, 143, 138, 97, 63, 32, 7}, {154, 153, 153, 152, 151, 153, 153, 153, 153}, {153, 153, 153, 153, 153, 160, 170, 188, 199}, {153, 153, 153, 156, 156, 155, 153, 153, 153}, {153, 155, 155, 181, 218, 249, 278, 294, 317}};
      this.shotPathY = new short[][]{new short[0], {83, 72, 64, 55, 51, 56, 72, 90, 102}, {86, 77, 68, 60, 53, 61, 76, 96, 112}, {88, 78, 70, 65, 60, 70, 86, 98, 110}, {90, 78, 68, 60, 57, 85, 114, 152, 187}, {88, 84, 78, 74, 70, 100, 149, 190, 235}, {92, 87, 83, 77, 74, 96, 129, 174, 229}, {88, 79, 74, 107, 129, 154, 182, 208, 238}, {88, 85, 80, 89, 96, 103, 113, 120, 129}};
      this.roundEndTicks = 0;
      // teamNames, teamColors, flagImages and nameImages are all indexed by the team numbers 0 and
      // 1 held in teamA and teamB.
      this.teamNames = new String[]{"Golden Club", "Star 11"};
      this.oversScreenImage = null;
      this.keeperImage = null;
      this.flagImages = new Image[2];
      this.nameImages = new Image[2];
      this.nextImage = null;
      this.prevImage = null;
      this.headImage = null;
      this.tailImage = null;
      this.teamListVisible = false;
      this.showIdleBatter = true;
      this.keeperAnimating = false;
      this.nameColumnX = 20;
      this.nameRowY = 97;
      this.nameLineStep = 13;
      this.animTick = 0;
      this.runUpTicks = 0;
      this.keeperFrame = 0;
      this.targetFrame = 0;
      this.animOffset = 0;
      // Colours are kept as text with a two-character prefix; renderFieldView drops the prefix and
      // parses the rest in base 16 before tinting.
      this.teamColors = new String[]{"0x33CCFF", "0x66FF00"};
      this.runFrame = 0;
      this.scoreboardImage = null;
      this.blinkState = 0;
      this.frameCounter = 0;
      this.boardImage = null;
      this.ballTimer = 0;
      this.batterBaseX = 145;
      this.batterOffset = 0;
      this.batterY = 22;
      this.midlet = midlet;
      this.state = state;
      this.random = new Random();
      // Full-screen mode is set before getWidth and getHeight are read, so the stored size is the
      // full-screen size.
      this.setFullScreenMode(true);
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
   }

   /**
    * Turns a touch release into the same choices the keys make, using hit boxes at fixed 320x240
    * coordinates, and then repaints. The boxes are tested one after another and do not exclude
    * each other, so one tap acts on every box it falls in. A tap at y 205 or lower on the screen,
    * at x 1 to 50 or from x 281 to the width, becomes the left or right soft key.
    */
   public final void pointerReleased(int x, int y) {
      System.out.println(" in game pointer released main aaya ===y== "+y);
      if(this.state.screen == 0) {
         // Screen 0: the box at the upper flag (y 50) selects row 0 and the one at the lower flag
         // (y 170) selects row 1; both use the size of the first flag.
         if(GameState.hitTest(130.0F, 50.0F, this.flagImages[0].getWidth(), this.flagImages[0].getHeight(), x, y, .05F)) {
            this.state.selectedItem = 0;
         }

         if(GameState.hitTest(130.0F, 170.0F, this.flagImages[0].getWidth(), this.flagImages[0].getHeight(), x, y, .05F)) {
            this.state.selectedItem = 1;
         }

         // With only teams 0 and 1, each of the four arrows swaps teamA and teamB, so the two
         // sides always differ, whichever arrow or row is tapped.
         if(GameState.hitTest(205.0F, 62.0F, this.nextImage.getWidth(), this.nextImage.getHeight(), x, y, .05F)) {
            switch(this.state.teamA) {
            case 0:
               this.state.teamA = 1;
               this.state.teamB = 0;
               break;
            case 1:
               this.state.teamA = 0;
               this.state.teamB = 1;
            }
         }

         if(GameState.hitTest(92.0F, 62.0F, this.prevImage.getWidth(), this.prevImage.getHeight(), x, y, .05F)) {
            switch(this.state.teamA) {
            case 0:
               this.state.teamA = 1;
               this.state.teamB = 0;
               break;
            case 1:
               this.state.teamA = 0;
               this.state.teamB = 1;
            }
         }

         if(GameState.hitTest(205.0F, 182.0F, this.nextImage.getWidth(), this.nextImage.getHeight(), x, y, .05F)) {
            switch(this.state.teamB) {
            case 0:
               this.state.teamA = 0;
               this.state.teamB = 1;
               break;
            case 1:
               this.state.teamA = 1;
               this.state.teamB = 0;
            }
         }

         if(GameState.hitTest(92.0F, 182.0F, this.prevImage.getWidth(), this.prevImage.getHeight(), x, y, .05F)) {
            switch(this.state.teamB) {
            case 0:
               this.state.teamA = 0;
               this.state.teamB = 1;
               break;
            case 1:
               this.state.teamA = 1;
               this.state.teamB = 0;
            }
         }
      }

      if(this.state.screen == 1) {
         // Screen 1: the left arrow box is centred vertically, three and a half arrow widths left
         // of centre, and steps the overs down through handleSettingsKey(-3). While bowling it
         // also sets leftKeyHeld; while batting it moves the batter 2 pixels left, down to -10.
         if(GameState.hitTest(this.getWidth() / 2 - this.prevImage.getWidth() * 3 - this.prevImage.getWidth() / 2, this.getHeight() / 2 - this.prevImage.getHeight() / 2, this.prevImage.getWidth(), this.prevImage.getHeight(), x, y, .05F)) {
            if(!this.state.batting) {
               this.leftKeyHeld = true;
            } else if(this.state.batting && this.batterOffset > -10) {
               this.batterOffset -= 2;
            }

            this.handleSettingsKey(-3);
         }

         // The right arrow mirrors the left: overs up, rightKeyHeld while bowling, or the batter 2
         // pixels right, up to 12, while batting.
         if(GameState.hitTest(this.getWidth() / 2 + this.nextImage.getWidth() * 3 - this.nextImage.getWidth() / 2, this.getHeight() / 2 - this.nextImage.getHeight() / 2, this.nextImage.getWidth(), this.nextImage.getHeight(), x, y, .05F)) {
            if(!this.state.batting) {
               this.rightKeyHeld = true;
            } else if(this.state.batting && this.batterOffset <= 10) {
               this.batterOffset += 2;
            }

            this.handleSettingsKey(-4);
         }
      }

      // Screen 2, only while the coin choice is shown: the head box picks coinSide 0 and the tail
      // box coinSide 1; these boxes are half the image size.
      if(this.state.screen == 2 && !this.teamListVisible) {
         if(GameState.hitTest(80.0F, 60.0F, this.headImage.getWidth() / 2, this.headImage.getHeight() / 2, x, y, .05F)) {
            this.state.coinSide = 0;
         }

         if(GameState.hitTest(240.0F, 60.0F, this.tailImage.getWidth() / 2, this.tailImage.getHeight() / 2, x, y, .05F)) {
            this.state.coinSide = 1;
         }
      }

      // Screen 4: any tap sets teamListVisible; the bat box picks batOrBowl 0 with userBatsFirst,
      // and the ball box picks 1 without it.
      if(this.state.screen == 4) {
         this.teamListVisible = true;
         if(GameState.hitTest(80.0F, 60.0F, this.headImage.getWidth(), this.headImage.getHeight() / 2, x, y, .05F)) {
            this.state.batOrBowl = 0;
            this.state.userBatsFirst = true;
         }

         if(GameState.hitTest(240.0F, 60.0F, this.tailImage.getWidth(), this.tailImage.getHeight() / 2, x, y, .05F)) {
            this.state.batOrBowl = 1;
            this.state.userBatsFirst = false;
         }
      }

      // The soft-key zones go through keyPressed, so the pause and confirm rules there apply to
      // taps as well.
      if(x > 0 && x <= 50 && y >= 205 && y <= this.screenHeight) {
         this.keyPressed(this.midlet.leftSoftKey);
      } else if(x > 280 && x <= this.screenWidth && y >= 205 && y <= this.screenHeight) {
         this.keyPressed(this.midlet.rightSoftKey);
      }

      this.repaint();
   }

   /**
    * Handles every key while the game is neither paused nor over; keys are ignored otherwise. The
    * same code goes through four passes: soft keys (pause, confirm, change of innings), shot keys
    * while the hit window is open, navigation and fire keys for each screen, and batter movement.
    * So one press of 4 or 6 can pick a shot and also move the batter. Each keypad digit used here
    * also has a second code that acts the same.
    */
   public final void keyPressed(int keyCode) {
      if(!this.paused && !this.state.matchOver) {
         // The right soft key pauses, but not at the innings break or the match end, where the
         // left soft key moves on instead.
         if(this.midlet.rightSoftKey == keyCode) {
            if(!this.state.nextInningsPending && !this.state.matchOver && !this.state.inningsEnded) {
               this.pauseGame();
            }
         }

         if(this.midlet.leftSoftKey == keyCode) {
            // && binds tighter than ||, so tossLost is checked only on screen 4: screens 0 and 2
            // always accept, and screen 4 accepts only if the user won the toss (tossLost 0). The
            // run loop sees confirmed and calls moveSelection to slide the boards.
            if((this.state.screen == 0 || this.state.screen == 2 || this.state.screen == 4 && this.state.tossLost == 0) && !this.state.confirmed) {
               this.state.selectedItem = 0;
               // On screen 2 the first confirm only hides the team list to show the coin choice; a
               // second confirm commits the coin side.
               if(this.state.screen == 2 && this.teamListVisible) {
                  this.teamListVisible = false;
               } else {
                  this.state.confirmed = true;
               }

               if(this.state.screen == 4) {
                  this.teamListVisible = true;
               }
            } else if(this.state.screen == 1) {
               this.state.screen = 2;
               this.state.leftShift = 1;
               this.state.rightShift = 1;
               this.state.coinSide = 0;
               this.state.confirmed = false;
               this.teamListVisible = true;
            } else if(this.state.screen == 0 || this.state.screen == 1 || this.state.screen == 2 || this.state.screen == 3 || this.state.screen == 4 || this.state.matchOver || this.state.inningsEnded || this.state.nextInningsPending) {
               // End of the first innings: the side that was batting now bowls, and switchCount
               // becomes 1, so drawRunResult checks the chase. The ball, over and wicket counts
               // restart while both scores are kept. Flipping userBatsFirst and clearing
               // assetsLoaded makes renderFieldView tint batter and bowler in the swapped team
               // colours.
               if(this.state.inningsEnded && this.state.inPlay) {
                  this.state.overJustEnded = false;
                  ++this.state.switchCount;
                  if(this.state.batting) {
                     this.state.batting = false;
                  } else if(!this.state.batting) {
                     this.state.batting = true;
                  }

                  this.state.oversDone = 0;
                  this.state.ballsInOver = 0;
                  this.state.inningsWickets = 0;
                  this.resetBall();
                  this.state.inningsEnded = false;
                  this.state.userBatsFirst = !this.state.userBatsFirst;
                  this.state.assetsLoaded = false;
                  // Sound 3 is stopped here because the innings break screen starts it on each of
                  // its paints.
                  this.midlet.stopSound(3);
               } else if(this.state.nextInningsPending) {
                  this.recordHighScores();
                  ++this.state.innings;
                  this.resetInnings();
                  this.state.screen = 2;
                  this.state.coinSide = 0;
                  this.state.leftShift = 1;
                  this.state.rightShift = 1;
                  this.state.confirmed = false;
                  this.state.coinY = 95;
                  this.state.coinFrame = 0;
                  this.state.coinDropping = true;
                  this.state.batting = true;
                  this.state.nextInningsPending = false;
                  this.state.inPlay = false;
               }
            }
         }

         // Shot keys count only while the ball is in the hit window, the user is batting and no
         // shot has started. startBallAnimation sets shotStarted, so only the first key for each
         // ball counts. Keys 5 and 8 both give shot 5; shot 7 comes only from the computer
         // batsman.
         if(this.state.inHitWindow && this.state.batting && !this.state.shotStarted) {
            switch(keyCode) {
            case Canvas.KEY_NUM1:
            case 114:
               this.state.shotCode = 1;
               this.startBallAnimation();
               break;
            case Canvas.KEY_NUM3:
            case 121:
               this.state.shotCode = 2;
               this.startBallAnimation();
               break;
            case Canvas.KEY_NUM4:
            case 102:
               this.state.shotCode = 4;
               this.startBallAnimation();
               break;
            case Canvas.KEY_NUM5:
            case 103:
               this.state.shotCode = 5;
               this.startBallAnimation();
               break;
            case Canvas.KEY_NUM6:
            case 104:
               this.state.shotCode = 8;
               this.startBallAnimation();
               break;
            case Canvas.KEY_NUM7:
            case 118:
               this.state.shotCode = 3;
               this.startBallAnimation();
               break;
            case Canvas.KEY_NUM8:
            case 98:
               this.state.shotCode = 5;
               this.startBallAnimation();
               break;
            case Canvas.KEY_NUM9:
            case 110:
               this.state.shotCode = 6;
               this.startBallAnimation();
            }
         }

         // Navigation and fire pass. On the menu screens -5 acts like the left soft key; on the
         // play screen while bowling it is the two-step delivery control.
         switch(keyCode) {
         case -5:
            if(this.state.screen == 0 || this.state.screen == 2 || this.state.screen == 4 && this.state.tossLost == 0) {
               this.state.selectedItem = 0;
               if(this.state.screen == 2 && this.teamListVisible) {
                  this.teamListVisible = false;
               } else {
                  this.state.confirmed = true;
               }

               if(this.state.screen == 4) {
                  this.teamListVisible = true;
               }
            } else if(this.state.screen == 1) {
               this.state.screen = 2;
               this.state.coinSide = 0;
               this.state.leftShift = 1;
               this.state.rightShift = 1;
               this.state.confirmed = false;
               this.teamListVisible = true;
            }

            // Bowling takes two presses. The first fixes the line with prepareDelivery and starts
            // the power bar cycling in run(). The second locks powerTier from the bar value and
            // starts the run-up by setting charging. Example: a press when powerLevel is 24 gives
            // tier 24 / 11 = 2.
            if(this.state.screen == 10 && !this.state.batting) {
               if(!this.state.ballPrepared) {
                  this.prepareDelivery();
                  this.state.ballPrepared = true;
               } else if(this.state.ballPrepared) {
                  this.state.powerTier = (byte)(this.state.powerLevel / 11);
                  this.state.charging = true;
                  this.computeAimZone();
                  this.computeLane();
               }
            }
            break;
         // Right: while bowling, the run loop reads rightKeyHeld to move the aim mark; on each
         // menu screen this key changes the choice that screen shows.
         case -4:
         case Canvas.KEY_NUM6:
         case 104:
            if(!this.state.batting) {
               this.rightKeyHeld = true;
            }

            // On screen 0, left and right swap the two teams whichever row is selected, as the
            // touch arrows do.
            if(this.state.screen == 0 && !this.state.confirmed) {
               if(this.state.selectedItem == 1) {
                  switch(this.state.teamB) {
                  case 0:
                     this.state.teamA = 0;
                     this.state.teamB = 1;
                     break;
                  case 1:
                     this.state.teamA = 1;
                     this.state.teamB = 0;
                  }
               } else if(this.state.selectedItem == 0) {
                  switch(this.state.teamA) {
                  case 0:
                     this.state.teamA = 1;
                     this.state.teamB = 0;
                     break;
                  case 1:
                     this.state.teamA = 0;
                     this.state.teamB = 1;
                  }
               }
            } else if(this.state.screen == 1) {
               this.handleSettingsKey(-4);
            } else if(this.state.screen == 2 && !this.state.confirmed && !this.teamListVisible) {
               this.state.coinSide = 1;
            } else if(this.state.screen == 4 && !this.state.confirmed && this.state.tossLost == 0) {
               this.state.batOrBowl = 1;
               this.state.userBatsFirst = false;
            }
            break;
         // Left mirrors right: the aim moves left, the previous choice is picked, or the overs
         // step down; it also repaints at once.
         case -3:
         case Canvas.KEY_NUM4:
         case 102:
            if(!this.state.batting) {
               this.leftKeyHeld = true;
            }

            if(this.state.screen == 0 && !this.state.confirmed) {
               if(this.state.selectedItem == 1) {
                  switch(this.state.teamB) {
                  case 0:
                     this.state.teamA = 0;
                     this.state.teamB = 1;
                     break;
                  case 1:
                     this.state.teamA = 1;
                     this.state.teamB = 0;
                  }
               } else if(this.state.selectedItem == 0) {
                  switch(this.state.teamA) {
                  case 0:
                     this.state.teamA = 1;
                     this.state.teamB = 0;
                     break;
                  case 1:
                     this.state.teamA = 0;
                     this.state.teamB = 1;
                  }
               }
            } else if(this.state.screen == 1) {
               this.handleSettingsKey(-3);
            } else if(this.state.screen == 2 && !this.state.confirmed && !this.teamListVisible) {
               this.state.coinSide = 0;
            } else if(this.state.screen == 4 && !this.state.confirmed && this.state.tossLost == 0) {
               this.state.batOrBowl = 0;
               this.state.userBatsFirst = true;
            }

            this.repaint();
            break;
         // Down and up set the aim flags while bowling and, on screen 0, select the lower or upper
         // team row. Neither of them moves menuStep above 0.
         case -2:
         case Canvas.KEY_NUM8:
         case 98:
            if(!this.state.batting) {
               this.downKeyHeld = true;
            }

            if(this.state.screen == 1 && this.state.menuStep <= 0) {
               this.state.menuStep = 0;
            }

            if(this.state.screen == 0) {
               this.state.selectedItem = 1;
            }
            break;
         case -1:
         case Canvas.KEY_NUM2:
         case 116:
            if(!this.state.batting) {
               this.upKeyHeld = true;
            }

            if(this.state.screen == 1 && this.state.menuStep > 0) {
               this.state.menuStep = 0;
            }

            if(this.state.screen == 0) {
               this.state.selectedItem = 0;
            }
            break;
         // 0, 5 and the second code for 5 are the same two-step bowl control as -5 on the play
         // screen.
         case Canvas.KEY_NUM0:
         case Canvas.KEY_NUM5:
         case 103:
            if(!this.state.batting) {
               if(!this.state.ballPrepared) {
                  this.prepareDelivery();
                  this.state.ballPrepared = true;
               } else if(this.state.ballPrepared) {
                  this.state.powerTier = (byte)(this.state.powerLevel / 11);
                  this.state.charging = true;
                  this.computeAimZone();
                  this.computeLane();
               }
            }
         }

         // Batter movement pass: while batting, right and left move batterOffset by 2, between -10
         // and 12; this shifts both the idle sprite and the shot sprite.
         switch(keyCode) {
         case -4:
         case Canvas.KEY_NUM6:
         case 104:
            if(this.state.batting && this.batterOffset <= 10) {
               this.batterOffset += 2;
            }
            break;
         case -3:
         case Canvas.KEY_NUM4:
         case 102:
            if(this.state.batting && this.batterOffset > -10) {
               this.batterOffset -= 2;
            }
         }

      }
   }

   /**
    * Clears the flag of a released direction key. Only -1 to -4 and the second codes clear flags
    * here; for the keypad digits 2, 4, 6 and 8 the move ends because the run loop clears the flag
    * itself after one aim step.
    */
   public final void keyReleased(int keyCode) {
      switch(keyCode) {
      case -4:
      case 104:
         this.rightKeyHeld = false;
         break;
      case -3:
      case 102:
         this.leftKeyHeld = false;
         break;
      case -2:
      case 98:
         this.downKeyHeld = false;
         break;
      case -1:
      case 116:
         this.upKeyHeld = false;
      }

   }

   /**
    * Starts the user's shot: the counters are reset so drawShot plays from its first step, screen
    * 5 hands drawing to drawShot, and shotStarted blocks further shot keys. The result is drawn
    * later by chooseShot, called from the run loop when it sees shotStarted with no shot chosen
    * yet.
    */
   private void startBallAnimation() {
      this.state.shotStep = 0;
      this.state.shotSteps = 0;
      this.state.shotDelay = 0;
      this.state.screen = 5;
      this.midlet.playSound(1);
      this.state.shotStarted = true;
   }

   /**
    * Applies a left (-3) or right (-4) step to the settings item that menuStep names. Step 0 moves
    * oversLimit along 2, 5 and 7 and stops at the ends, so left at 2 and right at 7 change
    * nothing. Step 1 flips soundOn whatever the key is and lets GameState apply the new setting.
    */
   private void handleSettingsKey(int keyCode) {
      switch(this.state.menuStep) {
      case 0:
         if(this.state.oversLimit == 2 && keyCode == -4) {
            this.state.oversLimit = 5;
         } else if(this.state.oversLimit == 5 && keyCode == -4) {
            this.state.oversLimit = 7;
         } else if(this.state.oversLimit == 5 && keyCode == -3) {
            this.state.oversLimit = 2;
         } else if(this.state.oversLimit == 7 && keyCode == -3) {
            this.state.oversLimit = 5;
         }
         break;
      case 1:
         if(!this.state.soundOn) {
            this.state.soundOn = true;
         } else if(this.state.soundOn) {
            this.state.soundOn = false;
         }

         this.state.applySoundSetting();
      }

   }

   /**
    * Called when the canvas leaves the screen: it requests a stop, silences sounds 0 to 7, sets
    * paused and drops most images so their memory can be reclaimed. paused stops both the inner
    * loop of run() and key handling until showNotify. The keeper, scoreboard, flags, names, arrows
    * and coin faces are kept.
    */
   public final void hideNotify() {
      this.pauseGame();
      this.midlet.stopSound(0);
      this.midlet.stopSound(1);
      this.midlet.stopSound(2);
      this.midlet.stopSound(3);
      this.midlet.stopSound(4);
      this.midlet.stopSound(5);
      this.midlet.stopSound(6);
      this.midlet.stopSound(7);
      this.paused = true;
      this.backgroundImage = null;
      this.targetImage = null;

      for(byte index = 0; index < 9; ++index) {
         this.batterSprites[index] = null;
      }

      this.stumpImage = null;
      this.stumpZoomImage = null;
      this.stumpZoom2Image = null;
      this.blinkImage = null;
      this.selectionImage = null;
      this.coinImage = null;
      this.bowlerImage = null;
      this.ballImage = null;
      this.shadowImage = null;
      this.ballBar0Image = null;
      this.ballBar1Image = null;
      this.boardImage = null;
      // Asks the VM to collect the released images now.
      System.gc();
   }

   /**
    * Reloads the images that hideNotify released, together with the others, starts the thread if
    * none exists and then notifies so a thread parked in run() wakes up. assetsLoaded is cleared
    * first because the character sprites come back untinted and renderFieldView has to tint them
    * again. All loads share one try block, so the first resource that fails to load leaves it and
    * every later image in the block keeps its previous value.
    */
   public final void showNotify() {
      this.midlet.gameState.assetsLoaded = false;
      this.paused = false;

      try {
         this.scoreboardImage = Image.createImage("/scor1.png");
         this.backgroundImage = Image.createImage("/back.jpg");
         this.targetImage = Image.createImage("/target/target (1).png");

         for(byte index = 0; index < 9; ++index) {
            this.batterSprites[index] = Image.createImage("/char/" + (index + 1) + ".png");
         }

         this.stumpImage = Image.createImage("/actions/zoom_stump1.png");
         this.stumpZoomImage = Image.createImage("/actions/zoom_stump1.png");
         this.stumpZoom2Image = Image.createImage("/actions/zoom_stump2.png");
         this.blinkImage = Image.createImage("/menu/blink.png");
         this.selectionImage = Image.createImage("/menu/selection.png");
         this.coinImage = Image.createImage("/menu/coin.png");
         this.bowlerImage = Image.createImage("/actions/bowler.png");
         this.ballImage = Image.createImage("/actions/ball.png");
         this.shadowImage = Image.createImage("/actions/shadow.png");
         this.ballBar0Image = Image.createImage("/actions/ballbar0.png");
         this.ballBar1Image = Image.createImage("/actions/ballbar1.png");
         this.keeperImage = Image.createImage("/actions/keeper.png");

         for(int index = 0; index < this.flagImages.length; ++index) {
            this.flagImages[index] = Image.createImage("/teamsFlag/flag (" + (index + 1) + ").png");
            this.nameImages[index] = Image.createImage("/teamsFlag/name (" + (index + 1) + ").png");
         }

         this.nextImage = Image.createImage("/menu/next_0.png");
         this.prevImage = Image.createImage("/menu/pre_0.png");
         this.oversScreenImage = Image.createImage("/menu/overs_screen.png");
         this.headImage = Image.createImage("/menu/head.png");
         this.tailImage = Image.createImage("/menu/tail.png");
         // The board image is loaded only when none is held.
         if(this.boardImage == null) {
            this.boardImage = Image.createImage("/menu/bord1.png");
         }
      } catch (Exception ignored) {
         ;
      }

      if(this.gameThread == null) {
         this.gameThread = new Thread(this);
         this.gameThread.start();
      }

      // notify is called while holding the canvas lock, as wait and notify require; it wakes the
      // thread parked at the end of the stop path in run().
      try {
         synchronized(this) {
            this.notify();
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Game loop. Each pass of the inner loop is one tick: game logic, a 55 ms wait on this object,
    * then a repaint forced through by serviceRepaints, so paint and the animation steps it makes
    * follow each tick. The inner loop ends when a stop is requested or the canvas is hidden, and
    * the stop path below runs if resumePending is set. Exceptions inside a tick are caught and the
    * loop goes on.
    */
   public final void run() {
      Thread current = Thread.currentThread();

      while(current == this.gameThread) {
         while(!this.state.stopRequested && !this.paused) {
            if(!this.state.matchOver) {
               try {
                  // blinkState is 1 on ticks 3, 6, 9 and so on: after a tick where it is 1 the
                  // else branch always puts it back to 0.
                  ++this.frameCounter;
                  if(this.blinkState == 0 && this.frameCounter % 3 == 0) {
                     this.blinkState = 1;
                  } else {
                     this.blinkState = 0;
                  }

                  // Ball play runs only in the play phase: inPlay has been set by moveSelection,
                  // no menu confirm is waiting and there is no innings break.
                  if(!this.state.confirmed && !this.state.nextInningsPending && this.state.inPlay && !this.state.inningsEnded) {
                     if(this.state.inningsEnded) {
                        this.midlet.playSound(3);
                        this.midlet.playSound(3);
                     } else if(this.state.matchOver) {
                        if(this.state.currentScore > this.state.otherScore) {
                           this.midlet.playSound(3);
                        } else if(this.state.currentScore < this.state.otherScore) {
                           this.midlet.playSound(4);
                        }
                     }

                     // The user is batting, so the computer bowls: it moves its aim at random,
                     // waits, prepares the delivery and then builds up power on its own.
                     if(this.state.batting) {
                        if(!this.state.charging && !this.state.ballPrepared) {
                           // the computer bowler moves its aim randomly before delivering
                           if(this.state.aimJitterTicks < 10) {
                              // abs(nextInt() % 4) gives 0, 1, 2 or 3.
                              byte choice = (byte)java.lang.Math.abs(this.random.nextInt() % 4);
                              switch(choice) {
                              case 0:
                                 // Each random step moves the aim 4 pixels one way and is skipped
                                 // at an edge, so aimX stays in 138..162 and aimY in 86..114, the
                                 // same bounds as the user's aiming.
                                 if(this.state.aimX > 138) {
                                    this.state.aimX -= 4;
                                 }
                                 break;
                              case 1:
                                 if(this.state.aimX < 162) {
                                    this.state.aimX += 4;
                                 }
                                 break;
                              case 2:
                                 if(this.state.aimY > 86) {
                                    this.state.aimY -= 4;
                                 }
                                 break;
                              case 3:
                                 if(this.state.aimY < 114) {
                                    this.state.aimY += 4;
                                 }
                              }

                              // After ten jitter ticks ballTimer counts up; prepareDelivery runs
                              // on the first tick with ballTimer above 50, about 2.8 s of 55 ms
                              // ticks, and sets charging, which ends this block.
                              ++this.state.aimJitterTicks;
                           } else {
                              if(this.ballTimer > 50) {
                                 this.prepareDelivery();
                              }

                              ++this.ballTimer;
                           }
                        }

                        // Computer power: each tick draws a step from -11 to 11. Up to 15 the size
                        // of the step is always added; above 15 a negative step lowers the level
                        // and a positive one raises it, with the level capped at 34. Updates stop
                        // at 34 or at release. Example: 12 plus a step of -5 gives 17, then a step
                        // of -3 gives 14.
                        if(this.state.charging && !this.state.ballReleased && this.state.powerLevel < 34) {
                           byte step = (byte)(this.random.nextInt() % 12);
                           if(this.state.powerLevel > 15 && step < 0) {
                              this.state.powerLevel = (byte)(this.state.powerLevel + step);
                           } else {
                              this.state.powerLevel = (byte)(this.state.powerLevel + java.lang.Math.abs(step));
                              if(this.state.powerLevel > 34) {
                                 this.state.powerLevel = 34;
                              }
                           }

                           this.state.powerTier = (byte)(this.state.powerLevel / 11);
                           this.computeLane();
                        }
                     } else if(!this.state.charging && !this.state.ballPrepared) {
                        if(this.leftKeyHeld && this.state.aimX > 138) {
                           this.state.aimX -= 4;
                           this.leftKeyHeld = false;
                        } else if(this.rightKeyHeld && this.state.aimX < 162) {
                           this.state.aimX += 4;
                           this.rightKeyHeld = false;
                        } else if(this.upKeyHeld && this.state.aimY > 86) {
                           this.state.aimY -= 4;
                           this.upKeyHeld = false;
                        } else if(this.downKeyHeld && this.state.aimY < 114) {
                           this.state.aimY += 4;
                           this.downKeyHeld = false;
                        }
                     } else if(!this.state.charging && this.state.ballPrepared) {
                        if(this.state.powerLevel < 34) {
                           this.state.powerLevel += 6;
                        } else {
                           this.state.powerLevel = 0;
                        }
                     }

                     // Ball flight on the play screen after release: ballY falls by 6 per tick and
                     // ballX is solved from y = slope*x/1000 + intercept. From the default start
                     // (105, 127) with aim (146, 94), slope is -804 and intercept 211, so at ballY
                     // 121, x = (121-211)*1000/-804 = 111.
                     if(this.state.ballReleased && this.state.screen == 10) {
                        // The rise continues while ballY is at or below the lane height, so with
                        // 85 the ball passes 127, 121, ..., 85 and stops at 79.
                        if(this.state.ballY >= this.laneHeights[this.state.fielderIndex]) {
                           this.state.ballY -= 6;
                           this.state.ballX = (this.state.ballY - this.state.intercept) * fixedScale / this.state.slope;
                        }

                        // Once the ball is above the aim point, the line is re-aimed from the
                        // ball's current position to (aimX, lane height), so the last part of the
                        // path ends over the aim mark. At the lane height itself that line would
                        // be level, with slope 0, which the next step divides by, so the ball
                        // keeps its line.
                        if(this.state.ballY < this.state.aimY) {
                           this.midlet.playSound(7);
                           if(this.state.ballY > this.laneHeights[this.state.fielderIndex]) {
                              // Continuing the example: at ballY 91, x is 149, so the new slope is
                              // (85-91)*1000/(146-149) = 2000 and the intercept is 85-292 = -207;
                              // at y 85 the next tick gives x = 292000/2000 = 146, the aim point.
                              this.state.slope = computeSlope(this.state.ballX, this.state.ballY, this.state.aimX, this.laneHeights[this.state.fielderIndex]);
                              this.state.intercept = this.laneHeights[this.state.fielderIndex] - this.state.slope * this.state.aimX / fixedScale;
                           }
                        }

                        // The hit window opens on the first tick with ballY between 83 and 92 (91
                        // in the example) and opens only once per ball. If the user is bowling,
                        // the computer batsman picks its shot at that moment from aimZone and
                        // fielderIndex, and the shot animation starts on screen 5.
                        if(!this.state.inHitWindow && this.state.ballY < 93 && this.state.ballY > 82) {
                           this.state.inHitWindow = true;
                           if(!this.state.shotHit && !this.state.batting && !this.state.shotChosen) {
                              // the computer batsman picks a shot based on where the ball was aimed
                              byte choice;
                              switch(this.state.aimZone) {
                              case 1:
                                 choice = (byte)java.lang.Math.abs(this.random.nextInt() % 3);
                                 switch(choice) {
                                 case 0:
                                    this.state.shotCode = 6;
                                    break;
                                 case 1:
                                    this.state.shotCode = 1;
                                    break;
                                 case 2:
                                    this.state.shotCode = 3;
                                 }
                                 break;
                              case 2:
                                 switch(this.state.fielderIndex) {
                                 case 0:
                                 case 5:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 2);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 2;
                                       break;
                                    case 1:
                                       this.state.shotCode = 1;
                                    }
                                    break;
                                 case 1:
                                 case 6:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 4);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 2;
                                       break;
                                    case 1:
                                       this.state.shotCode = 6;
                                       break;
                                    case 2:
                                       this.state.shotCode = 1;
                                       break;
                                    case 3:
                                       this.state.shotCode = 3;
                                    }
                                    break;
                                 case 2:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 2);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 3;
                                       break;
                                    case 1:
                                       this.state.shotCode = 6;
                                    }
                                    break;
                                 case 3:
                                 case 4:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 4);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 4;
                                       break;
                                    case 1:
                                       this.state.shotCode = 7;
                                       break;
                                    case 2:
                                       this.state.shotCode = 6;
                                       break;
                                    case 3:
                                       this.state.shotCode = 3;
                                    }
                                    break;
                                 case 7:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 3);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 7;
                                       break;
                                    case 1:
                                       this.state.shotCode = 4;
                                       break;
                                    case 2:
                                       this.state.shotCode = 1;
                                    }
                                 }
                                 break;
                              case 3:
                              case 4:
                                 switch(this.state.fielderIndex) {
                                 case 0:
                                 case 5:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 2);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 7;
                                       break;
                                    case 1:
                                       if(this.state.aimZone == 4) {
                                          this.state.shotCode = 2;
                                       } else {
                                          this.state.shotCode = 7;
                                       }
                                    }
                                    break;
                                 case 1:
                                 case 6:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 3);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 5;
                                       break;
                                    case 1:
                                       this.state.shotCode = 8;
                                       break;
                                    case 2:
                                       this.state.shotCode = 4;
                                    }
                                    break;
                                 case 2:
                                 case 3:
                                 case 4:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 4);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 5;
                                       break;
                                    case 1:
                                       this.state.shotCode = 7;
                                       break;
                                    case 2:
                                       this.state.shotCode = 8;
                                       break;
                                    case 3:
                                       this.state.shotCode = 4;
                                    }
                                    break;
                                 case 7:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 3);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 5;
                                       break;
                                    case 1:
                                       this.state.shotCode = 7;
                                       break;
                                    case 2:
                                       this.state.shotCode = 8;
                                    }
                                 }
                                 break;
                              case 5:
                                 switch(this.state.fielderIndex) {
                                 case 0:
                                 case 5:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 2);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 8;
                                       break;
                                    case 1:
                                       this.state.shotCode = 2;
                                    }
                                    break;
                                 case 1:
                                 case 2:
                                 case 3:
                                 case 4:
                                 case 6:
                                 case 7:
                                    choice = (byte)java.lang.Math.abs(this.random.nextInt() % 2);
                                    switch(choice) {
                                    case 0:
                                       this.state.shotCode = 5;
                                       break;
                                    case 1:
                                       this.state.shotCode = 8;
                                    }
                                 }
                              }

                              // Same start as a user shot, with chooseShot drawing the result
                              // right away.
                              this.state.shotStep = 0;
                              this.state.shotDelay = 0;
                              this.state.screen = 5;
                              this.midlet.playSound(1);
                              this.state.shotStarted = true;
                              this.chooseShot();
                           }
                        } else if(this.state.ballY <= 82 && this.state.inHitWindow) {
                           this.state.inHitWindow = false;
                           switch(this.state.aimZone) {
                           case 0:
                           case 2:
                           case 3:
                           case 4:
                              this.state.shotType = 14;
                              this.state.wasOut = true;
                              this.state.shotHit = false;
                              this.startBallTravel(155, 65);
                              break;
                           case 1:
                           case 5:
                              this.state.shotType = 0;
                              this.state.shotHit = false;
                              this.startBallTravel(150, 82);
                           }
                        }
                     }

                     // Once the user has started a shot, the result is drawn on the next tick;
                     // shotChosen keeps it from being drawn twice.
                     if(this.state.batting && !this.state.shotHit && this.state.inHitWindow && this.state.shotStarted && !this.state.shotChosen) {
                        this.chooseShot();
                     }
                  } else if(this.state.confirmed) {
                     switch(this.state.screen) {
                     case 0:
                        this.moveSelection(this.state.selectedItem);
                        break;
                     case 2:
                        this.moveSelection(this.state.coinSide);
                        break;
                     case 4:
                        this.moveSelection(this.state.batOrBowl);
                     }
                  } else if(!this.state.confirmed && this.state.screen == 4 && this.state.tossLost != 0) {
                     if(this.random.nextInt() % 2 == 0) {
                        this.state.batting = false;
                        this.state.batOrBowl = 0;
                        this.state.confirmed = true;
                     } else {
                        this.state.batting = true;
                        this.state.batOrBowl = 1;
                        this.state.confirmed = true;
                     }
                  }

                  // The wait is on this object, so a notify can cut it short; together with the
                  // repaint it paces the game at no more than about 18 ticks a second.
                  try {
                     synchronized(this) {
                        this.wait(55L);
                     }
                  } catch (Exception ignored) {
                     ;
                  }

                  this.repaint();
                  // serviceRepaints returns only after pending painting is done, so the drawing
                  // for a tick and the state changes paint makes finish before the next tick
                  // starts.
                  this.serviceRepaints();
               } catch (Exception ignored) {
                  ;
               }
            } else if(this.state.nextInningsPending) {
               this.repaint();
            } else if(this.state.matchOver) {
               try {
                  if(this.roundEndTicks < 60) {
                     ++this.roundEndTicks;
                  } else {
                     if(!this.state.stopRequested) {
                        this.state.ready = false;
                        this.resumePending = true;
                        this.state.stopRequested = true;
                     }

                     this.midlet.stopSound(3);
                     this.midlet.stopSound(4);
                     this.roundEndTicks = 0;
                  }

                  synchronized(this) {
                     this.wait(100L);
                  }
               } catch (Exception ignored) {
                  ;
               }

               this.repaint();
            }
         }

         // Stop path: record the score of a finished match, mark whether a new match can start,
         // hand back to the midlet, and park until showNotify notifies this canvas.
         if(this.resumePending) {
            if(this.state.matchOver) {
               this.recordHighScores();
               this.state.ready = false;
            } else {
               this.state.ready = true;
            }

            // state.resumeGame and midlet.resumeMidlet run on this game thread before it parks.
            this.state.resumeGame();
            this.midlet.resumeMidlet();
            // resumePending is cleared before parking, so the next stop path needs pauseGame or a
            // match end to set it again.
            this.resumePending = false;

            try {
               synchronized(this) {
                  // Waits without a timeout, so only a notify on this canvas continues the loop. The
                  // flags are read under the lock, so a resume and show that came first are not
                  // missed.
                  if(this.state.stopRequested || this.paused) {
                     this.wait();
                  }
               }
            } catch (Exception ignored) {
               ;
            }
         }
      }

   }

   /**
    * Animates a confirmed choice, one step per tick. For option 0, leftShift rises by 10 and
    * rightShift by 50 until leftShift is 65 or more; for option 1, rightShift falls by 10 and
    * leftShift by 50 until rightShift is -65 or less. From the resting value 1 that takes 7 ticks
    * (1, 11, ..., 71 or 1, -9, ..., -69). waitTicks then counts to 10, and the next screen opens:
    * the coin toss (3) after screen 2, or play (10) after screen 4.
    */
   private void moveSelection(int option) {
      switch(option) {
      case 0:
         if(this.state.screen != 0) {
            if(this.state.leftShift < 65) {
               this.state.leftShift += 10;
               this.state.rightShift += 50;
            } else if(this.state.waitTicks < 10) {
               ++this.state.waitTicks;
            } else {
               switch(this.state.screen) {
               case 0:
                  this.state.screen = 1;
                  break;
               case 2:
                  this.state.screen = 3;
                  // coinY 95 and coinFrame 0 are where drawToss starts the coin's rise.
                  this.state.coinY = 95;
                  this.state.coinFrame = 0;
                  this.state.coinDropping = true;
                  break;
               case 4:
                  this.state.screen = 10;
                  this.state.inPlay = true;
               }

               this.state.waitTicks = 0;
               this.state.confirmed = false;
            }
         } else {
            // On screen 0 the choice only decides which team row is highlighted, so either option
            // goes straight on to the overs screen.
            this.state.screen = 1;
            this.state.waitTicks = 0;
            this.state.confirmed = false;
         }
         break;
      case 1:
         if(this.state.screen != 0) {
            if(this.state.rightShift > -65) {
               this.state.rightShift -= 10;
               this.state.leftShift -= 50;
            } else if(this.state.waitTicks < 10) {
               ++this.state.waitTicks;
            } else {
               this.state.confirmed = false;
               switch(this.state.screen) {
               case 0:
                  this.state.screen = 1;
                  break;
               case 2:
                  this.state.screen = 3;
                  this.state.coinY = 95;
                  this.state.coinFrame = 0;
                  this.state.coinDropping = true;
                  break;
               case 4:
                  this.state.inPlay = true;
                  this.state.screen = 10;
               }

               this.state.waitTicks = 0;
            }
         } else {
            this.state.screen = 1;
            this.state.waitTicks = 0;
         }
      }

   }

   /**
    * Clears every per-ball flag and puts ball, aim and bowler back at their starting spots: ball
    * at (105, 127), aim mark at (146, 94), which is aim zone 3 and lane 4, bowler at y 320, and
    * the play screen 10. It runs between balls, at the change of innings and from resetInnings.
    */
   private void resetBall() {
      this.state.charging = false;
      this.state.ballPrepared = false;
      this.state.ballReleased = false;
      this.state.inHitWindow = false;
      this.state.shotStarted = false;
      this.state.wasOut = false;
      this.state.shotChosen = false;
      this.state.shotHit = false;
      this.state.shotCode = 0;
      this.state.shotType = 0;
      this.state.batterFrame = 0;
      this.state.shotCounter = 0;
      this.state.runsThisBall = 0;
      this.state.zoom = 0;
      this.state.shotFrame = 0;
      this.state.ballX = 105;
      this.state.ballY = 127;
      this.state.aimX = 146;
      this.state.aimY = 94;
      this.state.bowlerX = 74;
      // bowlerY 320 starts the run-up below the bottom of the 240-row screen; renderFieldView
      // brings the bowler up 12 per paint.
      this.state.bowlerY = 320;
      this.state.powerLevel = 0;
      this.state.shotStep = 0;
      this.state.screen = 10;
      this.state.shotType = 0;
      this.batterOffset = 0;
      this.batterBaseX = 145;
      this.animOffset = 0;
   }

   /**
    * Fixes the delivery line from the ball's start to the aim mark in fixed point, slope times
    * 1000, with intercept = aimY - slope*aimX/1000, and sorts the aim into a zone and a lane. When
    * the user bats this is the computer's delivery, so it also starts the run-up at once
    * (charging) and resets the computer's counters.
    */
   private void prepareDelivery() {
      this.state.slope = computeSlope(this.state.ballX, this.state.ballY, this.state.aimX, this.state.aimY);
      // Integer division truncates toward zero: with slope -804 and aimX 146, -117384/1000 is
      // -117, so the intercept is 94 + 117 = 211.
      this.state.intercept = this.state.aimY - this.state.slope * this.state.aimX / fixedScale;
      this.computeAimZone();
      this.state.ballPrepared = true;
      if(this.state.batting) {
         this.state.charging = true;
         this.state.aimJitterTicks = 0;
         this.ballTimer = 0;
      }

   }

   /**
    * Sorts the aim mark into zones and lanes. aimX moves in steps of 4 from 146 between 138 and
    * 162, so 138 gives zone 1, 142 zone 2, 146 zone 3, 150 zone 4, and 154 to 162 zone 5. aimY
    * moves in steps of 4 between 86 and 114: 106 to 114 give lane 2, 98 and 102 lane 3, 90 and 94
    * lane 4, and 86 lane 5.
    */
   private void computeAimZone() {
      if(this.state.aimX > 150) {
         this.state.aimZone = 5;
      } else if(this.state.aimX > 146) {
         this.state.aimZone = 4;
      } else if(this.state.aimX > 142) {
         this.state.aimZone = 3;
      } else if(this.state.aimX > 138) {
         this.state.aimZone = 2;
      } else {
         this.state.aimZone = 1;
      }

      if(this.state.aimY > 115) {
         this.state.lane = 1;
      } else if(this.state.aimY > 104) {
         this.state.lane = 2;
      } else if(this.state.aimY > 96) {
         this.state.lane = 3;
      } else if(this.state.aimY > 88) {
         this.state.lane = 4;
      } else if(this.state.aimY > 80) {
         this.state.lane = 5;
      } else {
         this.state.lane = 6;
      }

   }

   /**
    * Maps lane and powerTier to fielderIndex, which picks a laneHeights entry and steers the
    * computer batsman's shot choice. Within each lane a higher tier gives an equal or lower index;
    * e.g. lane 4 gives 4 for tier 0, 3 for tiers 1 and 2, and 2 for tiers 3 and 4. So the default
    * aim (lane 4) with powerLevel 12 (tier 1) gives 3. A lane or tier with no rule returns without
    * a change, and the previous value stays.
    */
   private void computeLane() {
      switch(this.state.lane) {
      case 1:
         if(this.state.powerTier != 3 && this.state.powerTier != 4) {
            if(this.state.powerTier == 2) {
               this.state.fielderIndex = 1;
               return;
            }

            if(this.state.powerTier != 0 && this.state.powerTier != 1) {
               return;
            }

            this.state.fielderIndex = 2;
         } else {
            this.state.fielderIndex = 0;
         }
         break;
      case 2:
         if(this.state.powerTier == 4) {
            this.state.fielderIndex = 0;
            return;
         }

         if(this.state.powerTier == 2 || this.state.powerTier == 3) {
            this.state.fielderIndex = 1;
            return;
         }

         if(this.state.powerTier != 0 && this.state.powerTier != 1) {
            return;
         }

         this.state.fielderIndex = 2;
         break;
      case 3:
         if(this.state.powerTier != 2 && this.state.powerTier != 3 && this.state.powerTier != 4) {
            if(this.state.powerTier != 0 && this.state.powerTier != 1) {
               return;
            }

            this.state.fielderIndex = 3;
         } else {
            this.state.fielderIndex = 2;
         }
         break;
      case 4:
         if(this.state.powerTier != 3 && this.state.powerTier != 4) {
            if(this.state.powerTier == 1 || this.state.powerTier == 2) {
               this.state.fielderIndex = 3;
               return;
            }

            if(this.state.powerTier != 0) {
               return;
            }

            this.state.fielderIndex = 4;
         } else {
            this.state.fielderIndex = 2;
         }
         break;
      case 5:
         if(this.state.powerTier == 4) {
            this.state.fielderIndex = 5;
            return;
         }

         if(this.state.powerTier != 2 && this.state.powerTier != 3) {
            if(this.state.powerTier != 0 && this.state.powerTier != 1) {
               return;
            }

            this.state.fielderIndex = 7;
            return;
         }

         this.state.fielderIndex = 6;
         break;
      case 6:
         if(this.state.powerTier != 3 && this.state.powerTier != 4) {
            if(this.state.powerTier != 0 && this.state.powerTier != 1 && this.state.powerTier != 2) {
               return;
            }

            this.state.fielderIndex = 7;
         } else {
            this.state.fielderIndex = 5;
         }
      }

   }

   /**
    * Draws the shot's result type. shotType picks the ball path in drawBallTravel: 14 is bowled, 12
    * and 13 end out, 0 and 6 are dot balls, and the rest score. The odds per shotCode are: 1, 3
    * and 4 give two outs in six; 2 and 8 give three outs in eight; 6 gives three bowled and five
    * sixes in eight; 5 and 7 give three bowled and four sixes in seven.
    */
   private void chooseShot() {
      byte choice;
      // Shot codes 5 and 7 share the seven-way draw at the end; the other codes are grouped as 1,
      // 3 and 4; 2 and 8; and 6.
      if(this.state.shotCode != 5 && this.state.shotCode != 7) {
         if(this.state.shotCode == 3 || this.state.shotCode == 4 || this.state.shotCode == 1) {
            choice = (byte)java.lang.Math.abs(this.random.nextInt() % 6);
            switch(choice) {
            case 0:
               this.state.shotType = 4;
               this.state.shotHit = true;
               break;
            case 1:
               this.state.shotType = 1;
               this.state.shotHit = true;
               break;
            case 2:
               this.state.shotType = 3;
               this.state.shotHit = true;
               break;
            case 3:
               this.state.shotType = 14;
               this.state.shotHit = false;
               break;
            case 4:
               this.state.shotType = 12;
               this.state.shotHit = true;
               break;
            case 5:
               this.state.shotType = 2;
               this.state.shotHit = true;
               break;
            case 6:
               this.state.shotType = 14;
               this.state.shotHit = false;
            }
         } else if(this.state.shotCode == 8 || this.state.shotCode == 2) {
            choice = (byte)java.lang.Math.abs(this.random.nextInt() % 8);
            switch(choice) {
            case 0:
               this.state.shotType = 14;
               this.state.shotHit = false;
               break;
            case 1:
               this.state.shotType = 10;
               this.state.shotHit = true;
               break;
            case 2:
               this.state.shotType = 7;
               this.state.shotHit = true;
               break;
            case 3:
               this.state.shotType = 8;
               this.state.shotHit = true;
               break;
            case 4:
               this.state.shotType = 14;
               this.state.shotHit = false;
               break;
            case 5:
               this.state.shotType = 9;
               this.state.shotHit = true;
               break;
            case 6:
               this.state.shotType = 10;
               this.state.shotHit = true;
               break;
            case 7:
               this.state.shotType = 13;
               this.state.shotHit = true;
               break;
            case 8:
               this.state.shotType = 14;
               this.state.shotHit = false;
            }
         } else if(this.state.shotCode == 6) {
            choice = (byte)java.lang.Math.abs(this.random.nextInt() % 8);
            switch(choice) {
            case 0:
               this.state.shotType = 14;
               this.state.shotHit = false;
               break;
            case 1:
               this.state.shotType = 11;
               this.state.shotHit = true;
               break;
            case 2:
               this.state.shotType = 14;
               this.state.shotHit = false;
               break;
            case 3:
               this.state.shotType = 5;
               this.state.shotHit = true;
               break;
            case 4:
               this.state.shotType = 14;
               this.state.shotHit = false;
               break;
            case 5:
               this.state.shotType = 5;
               this.state.shotHit = true;
               break;
            case 6:
               this.state.shotType = 5;
               this.state.shotHit = true;
               break;
            case 7:
               this.state.shotType = 5;
               this.state.shotHit = true;
               break;
            case 8:
               this.state.shotType = 14;
               this.state.shotHit = false;
            }
         }
      } else {
         choice = (byte)java.lang.Math.abs(this.random.nextInt() % 7);
         switch(choice) {
         case 0:
            this.state.shotType = 14;
            this.state.shotHit = false;
            break;
         case 1:
            this.state.shotType = 5;
            this.state.shotHit = true;
            break;
         case 2:
            this.state.shotType = 5;
            this.state.shotHit = true;
            break;
         case 3:
            this.state.shotType = 14;
            this.state.shotHit = false;
            break;
         case 4:
            this.state.shotType = 5;
            this.state.shotHit = true;
            break;
         case 5:
            this.state.shotType = 14;
            this.state.shotHit = false;
            break;
         case 6:
            this.state.shotType = 5;
            this.state.shotHit = true;
            break;
         case 7:
            this.state.shotType = 14;
            this.state.shotHit = false;
         }
      }

      // Marks the result as drawn for this ball; resetBall clears the mark for the next one.
      this.state.shotChosen = true;
   }

   /**
    * Puts the ball at the start of a result animation and hands drawing to drawBallTravel on
    * screen 6.
    */
   private void startBallTravel(int x, int y) {
      this.state.ballX = x;
      this.state.ballY = y;
      this.state.screen = 6;
   }

   /**
    * Slope of the line through two points times fixedScale, truncated toward zero. Equal x values
    * give maxDistance, and a ballX computed from that slope stays at the shared x. Example: (105,
    * 127) to (146, 94) gives -33000 / 41 = -804.
    */
   private static int computeSlope(int x1, int y1, int x2, int y2) {
      return x2 - x1 == 0?maxDistance:(y2 - y1) * fixedScale / (x2 - x1);
   }

   /**
    * Draws the frame for the current state after each tick. During play the field view is drawn
    * first and the overlay for the screen on top of it; at the innings break or after the match a
    * summary is drawn instead. Several draw helpers also advance animations and change
    * state.screen, so paint is part of how the game moves forward. Any exception ends the frame
    * without drawing the rest.
    */
   public final void paint(Graphics graphics) {
      CricketStreetCup.backLightOn();
      graphics.setColor(255, 255, 255);

      try {
         if(!this.state.nextInningsPending && !this.state.matchOver && !this.state.inningsEnded) {
            if(this.state.inPlay) {
               this.renderFieldView(graphics);
            }

            // Screen 10, the delivery, has no case: the field view drawn above is the whole frame.
            switch(this.state.screen) {
            case 0:
               this.showTeamSelectionMenu(graphics);
               break;
            case 1:
               this.showSettingsMenu(graphics);
               break;
            case 2:
               if(this.teamListVisible) {
                  this.showTeamListScreen(graphics);
               } else {
                  this.drawHeadOrTail(graphics);
               }
               break;
            case 3:
               this.drawToss(graphics);
               // Leaves teamListVisible set, so the next time screen 2 is drawn it shows the team
               // list first.
               this.teamListVisible = true;
               break;
            case 4:
               this.drawBatOrBowl(graphics);
               break;
            case 5:
               // Hides the idle batter while drawShot draws the shot sprite in its place;
               // drawBallTravel shows it again.
               this.showIdleBatter = false;
               this.drawShot(graphics);
               break;
            case 6:
               this.drawBallTravel(graphics);
               break;
            case 7:
               this.drawRunResult(graphics, this.runText);
            }
         } else if(this.state.inningsEnded && !this.state.nextInningsPending) {
            this.state.assetsLoaded = false;
            graphics.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
            graphics.drawImage(Image.createImage("/menu/selection.png"), 0, -10, 0);
            this.midlet.playSound(3);
            this.midlet.textRenderer.drawText(graphics, "End of the Inning", 160, 20, 3, 16776960);
            if(this.state.batting) {
               // Overs are stored as overs*10 + balls, so a value of 13 prints as 1.3.
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamA] + " : " + this.state.currentScore + "/" + this.state.wicketsA + " (" + this.state.oversA / 10 + "." + this.state.oversA % 10 + ")", 160, 90, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamB] + " need " + (this.state.currentScore + 1) + " runs in ", 160, 120, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.state.oversLimit + " overs to win the match.", 160, 150, 3, 16776960);
            } else {
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamB] + " : " + this.state.otherScore + "/" + this.state.wicketsB + " (" + this.state.oversB / 10 + "." + this.state.oversB % 10 + ")", 160, 90, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamA] + " need " + (this.state.otherScore + 1) + " runs in ", 160, 120, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.state.oversLimit + " overs to win the match.", 160, 150, 3, 16776960);
            }

            // Anchor 36 is Graphics.BOTTOM | Graphics.LEFT, which puts the OK button in the
            // bottom-left corner.
            graphics.drawImage(Image.createImage("/buttons/ok.png"), 0, this.screenHeight, 36);
         } else if(this.state.nextInningsPending) {
            graphics.drawImage(Image.createImage("/buttons/ok.png"), 0, this.screenHeight, 36);
         } else if(this.state.matchOver) {
            graphics.drawImage(Image.createImage("/menu/selection.png"), 0, -10, 0);
            graphics.setColor(255, 255, 255);
            if(this.state.winsA > this.state.winsB) {
               this.midlet.playSound(3);
               this.midlet.textRenderer.drawText(graphics, "Match Win", 160, 20, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamA], 160, 100, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, "Score:  " + this.state.currentScore + "/" + this.state.wicketsA + " (" + this.state.oversA / 10 + "." + this.state.oversA % 10 + ")", 160, 120, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamB], 160, 160, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, "Score:  " + this.state.otherScore + "/" + this.state.wicketsB + " (" + this.state.oversB / 10 + "." + this.state.oversB % 10 + ")", 160, 180, 3, 16776960);
            } else if(this.state.winsA < this.state.winsB) {
               this.midlet.playSound(4);
               this.midlet.textRenderer.drawText(graphics, "Match Lose", 160, 20, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamA], 160, 100, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, "Score:  " + this.state.currentScore + "/" + this.state.wicketsA + " (" + this.state.oversA / 10 + "." + this.state.oversA % 10 + ")", 160, 120, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamB], 160, 160, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, "Score:  " + this.state.otherScore + "/" + this.state.wicketsB + " (" + this.state.oversB / 10 + "." + this.state.oversB % 10 + ")", 160, 180, 3, 16776960);
            } else {
               this.midlet.playSound(4);
               this.midlet.textRenderer.drawText(graphics, "Match Tie", 160, 20, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamA], 160, 100, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, "Score:  " + this.state.currentScore + "/" + this.state.wicketsA + " (" + this.state.oversA / 10 + "." + this.state.oversA % 10 + ")", 160, 120, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, this.teamNames[this.state.teamB], 160, 160, 3, 16776960);
               this.midlet.textRenderer.drawText(graphics, "Score:  " + this.state.otherScore + "/" + this.state.wicketsB + " (" + this.state.oversB / 10 + "." + this.state.oversB % 10 + ")", 160, 180, 3, 16776960);
            }
         }

         // The pause button shows only while the right soft key can pause, matching keyPressed;
         // anchor 40 is BOTTOM | RIGHT.
         if(!this.state.nextInningsPending && !this.state.matchOver && !this.state.inningsEnded) {
            graphics.drawImage(Image.createImage("/buttons/pause.png"), this.screenWidth - 5, this.screenHeight, 40);
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Shot animation, one step per paint for up to 8 steps. A missed or bowled ball keeps rising
    * toward y 60 and drifts toward x 155. A hit ball follows the shotPathX/shotPathY row
    * for its shotCode. After 8 steps, play moves to screen 6 at the start point for the chosen
    * shotType.
    */
   private void drawShot(Graphics graphics) {
      try {
         if(this.state.shotCode != 0 && this.state.shotSteps < 8 && (!this.state.shotHit || this.state.wasOut)) {
            if(this.state.ballY > 60) {
               this.state.ballY -= 6;
               if(this.state.ballX > 155) {
                  --this.state.ballX;
               } else if(this.state.ballX < 155) {
                  ++this.state.ballX;
               }
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 1);
         }

         // The shot sprite is batterSprites[shotCode], cell shotStep; each shot has its own cell
         // size and offset from the batter's x, and shot 4 starts at y -12 because its cells are
         // 110 rows high.
         switch(this.state.shotCode) {
         case 1:
            this.drawClipped(graphics, this.batterSprites[this.state.shotCode], 61, 78, this.batterBaseX + this.batterOffset - 22, 20, this.state.shotStep);
            break;
         case 2:
            this.drawClipped(graphics, this.batterSprites[this.state.shotCode], 68, 79, this.batterBaseX + this.batterOffset - 15, 20, this.state.shotStep);
            break;
         case 3:
            this.drawClipped(graphics, this.batterSprites[this.state.shotCode], 60, 91, this.batterBaseX + this.batterOffset - 20, 10, this.state.shotStep);
            break;
         case 4:
            this.drawClipped(graphics, this.batterSprites[this.state.shotCode], 60, 110, this.batterBaseX + this.batterOffset - 20, -12, this.state.shotStep);
            break;
         case 5:
            this.drawClipped(graphics, this.batterSprites[this.state.shotCode], 53, 81, this.batterBaseX + this.batterOffset - 7, 15, this.state.shotStep);
            break;
         case 6:
            this.drawClipped(graphics, this.batterSprites[this.state.shotCode], 29, 70, this.batterBaseX + this.batterOffset - 3, 28, this.state.shotStep);
            break;
         case 7:
            this.drawClipped(graphics, this.batterSprites[this.state.shotCode], 30, 101, this.batterBaseX + this.batterOffset, -5, this.state.shotStep);
            break;
         case 8:
            this.drawClipped(graphics, this.batterSprites[this.state.shotCode], 30, 81, this.batterBaseX + this.batterOffset - 5, 18, this.state.shotStep);
         }

         // A negative shotDelay holds the animation for one paint per count before the steps go
         // on.
         if(this.state.shotDelay < 0) {
            ++this.state.shotDelay;
            return;
         }

         // Each paint is one step: shotStep picks the path column and the sprite cell, and
         // shotSteps counts toward the end at 8. At step 0 the ball is drawn where the delivery
         // left it; from step 1 the path table gives its place.
         if(this.state.shotCode != 0 && this.state.shotSteps < 8) {
            if(this.state.shotHit && !this.state.wasOut) {
               if(this.state.shotStep > 0) {
                  this.state.ballX = this.shotPathX[this.state.shotCode][this.state.shotStep];
                  this.state.ballY = this.shotPathY[this.state.shotCode][this.state.shotStep];
               }

               this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 1);
            }

            if(this.state.shotCode != 0 && this.state.shotStep < 8) {
               ++this.state.shotStep;
            }

            ++this.state.shotSteps;
         } else {
            this.state.shotStep = 0;
            this.state.shotSteps = 0;
            switch(this.state.shotType) {
            case 0:
               this.startBallTravel(150, 82);
               break;
            case 1:
               this.startBallTravel(155, 105);
               break;
            case 2:
               this.startBallTravel(155, 105);
               break;
            case 3:
               this.startBallTravel(155, 105);
               break;
            case 4:
               this.startBallTravel(155, 105);
               break;
            case 5:
               this.startBallTravel(155, 105);
               break;
            case 6:
               this.startBallTravel(155, 105);
               break;
            case 7:
               this.startBallTravel(155, 105);
               break;
            case 8:
               this.startBallTravel(155, 105);
               break;
            case 9:
               this.startBallTravel(155, 105);
               break;
            case 10:
               this.startBallTravel(155, 105);
               break;
            case 11:
               this.startBallTravel(155, 105);
               break;
            case 12:
               this.startBallTravel(155, 105);
               break;
            case 13:
               this.startBallTravel(155, 105);
               break;
            case 14:
               this.startBallTravel(155, 65);
            }

            // shotHit is cleared as the result animation starts.
            this.state.shotHit = false;
         }

         this.state.shotDelay = 0;
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Draws the close-up ground behind the result animations: a black background, a filled circle
    * 226 across at (39, 8), an 18 by 45 strip at (146, 96) and eleven white dots, all at fixed
    * 320x240 positions.
    */
   private void drawPitch(Graphics graphics) {
      graphics.drawRect(0, 0, this.getWidth(), this.getHeight());

      try {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, 320, 240);
         graphics.setColor(148, 141, 125);
         graphics.fillArc(39, 8, 226, 226, 0, 360);
         graphics.setColor(245, 222, 179);
         graphics.fillRect(146, 96, 18, 45);
         graphics.setColor(255, 255, 255);
         graphics.fillArc(80, 174, 7, 7, 0, 360);
         graphics.fillArc(60, 90, 7, 7, 0, 360);
         graphics.fillArc(106, 32, 7, 7, 0, 360);
         graphics.fillArc(208, 48, 7, 7, 0, 360);
         graphics.fillArc(238, 137, 7, 7, 0, 360);
         graphics.fillArc(171, 186, 7, 7, 0, 360);
         graphics.fillArc(122, 157, 7, 7, 0, 360);
         graphics.fillArc(100, 85, 7, 7, 0, 360);
         graphics.fillArc(163, 128, 7, 7, 0, 360);
         graphics.fillArc(143, 85, 7, 7, 0, 360);
         graphics.fillArc(139, 126, 7, 7, 0, 360);
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Result animation on screen 6, one step per paint. The ball moves in a fixed direction for its
    * shotType until an end test passes; then runsThisBall and runText are set, and finishBall is
    * called on each later paint until it moves play to screen 7. The keeper animation starts and
    * the idle batter comes back. Results: 0 and 6 are dots, 1 and 7 ones, 2 and 8 twos, 3 and 9
    * threes, 4 and 10 fours, 5 and 11 sixes, 12 and 13 outs, and 14 bowled.
    */
   private void drawBallTravel(Graphics graphics) {
      try {
         this.keeperAnimating = true;
         this.showIdleBatter = true;
         switch(this.state.shotType) {
         case 0:
            // Dot ball: the ball rises 10 and drifts 1 left per paint until y is 32 or less; from
            // 82 that is 72, 62, 52, 42, 32.
            if(this.state.ballY > 32) {
               this.state.ballY -= 10;
               --this.state.ballX;
            } else {
               this.state.runsThisBall = 0;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
               this.animOffset = 0;
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 2);
            graphics.drawImage(this.shadowImage, this.state.ballX, this.state.ballY + 4, 0);
            break;
         case 1:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // One run to the left: 1 left and 1 down per paint until x reaches 111; from 155 that
            // takes 44 paints.
            if(this.state.ballX > 111) {
               --this.state.ballX;
               ++this.state.ballY;
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 1;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX + 3, this.state.ballY - 3, 0);
            break;
         case 2:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Two runs: 3 left and 1 down per paint until x is 85 or less; from 155 that takes 24
            // paints and ends at 83.
            if(this.state.ballX > 85) {
               ++this.state.ballY;
               this.state.ballX -= 3;
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 2;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX + 3, this.state.ballY - 3, 0);
            break;
         case 3:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Three runs: 6 left and 2 down per paint until x is 61 or less; from 155 that takes
            // 16 paints and ends at 59.
            if(this.state.ballX > 61) {
               this.state.ballY += 2;
               this.state.ballX -= 6;
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 3;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX + 3, this.state.ballY - 3, 0);
            break;
         case 4:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Four: 3 down and 4 left per paint until y is 172 or more; from 105 that takes 23
            // paints and ends at 174.
            if(this.state.ballY < 172) {
               this.state.ballY += 3;
               this.state.ballX -= 4;
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 4;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX - 4, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX - 1, this.state.ballY - 3, 0);
            break;
         case 5:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Six: 6 down and 1 left per paint until y is 237 or more, 22 paints from 105; the
            // shadow offset falls by 2 per paint while y is under 150 and rises by 2 after. At the
            // end toggleStep lets finishBall run only on every second paint, so its wait takes
            // twice as long.
            if(this.state.ballY < 237) {
               --this.state.ballX;
               this.state.ballY += 6;
               if(this.state.ballY < 150) {
                  this.animOffset -= 2;
               } else {
                  this.animOffset += 2;
               }
            } else {
               this.animOffset = 0;
               switch(this.state.toggleStep) {
               case 0:
                  this.state.toggleStep = 1;
                  break;
               case 1:
                  this.state.toggleStep = 0;
                  this.state.runsThisBall = 6;
                  this.runText = this.state.runsThisBall + "";
                  this.finishBall();
               }
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX + this.animOffset, this.state.ballY - 8, 0);
            break;
         case 6:
            // Dot ball drawn only while it is still rising; once it stops nothing more is drawn
            // for it.
            if(this.state.ballY > 32) {
               this.state.ballY -= 10;
               --this.state.ballX;
               this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
               graphics.drawImage(this.shadowImage, this.state.ballX, this.state.ballY + 5, 0);
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 0;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }
            break;
         case 7:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // One run to the right: 1 right and 1 down per paint until x reaches 198; from 155
            // that takes 43 paints.
            if(this.state.ballX < 198) {
               ++this.state.ballX;
               ++this.state.ballY;
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 1;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX - 3, this.state.ballY - 3, 0);
            break;
         case 8:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Two runs to the right: 3 right and 2 down per paint until x is 236 or more; from 155
            // that takes 27 paints and ends at 236.
            if(this.state.ballX < 236) {
               this.state.ballY += 2;
               this.state.ballX += 3;
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 2;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX - 3, this.state.ballY - 3, 0);
            break;
         case 9:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Three runs to the right: 2 right and 2 down per paint until x is 228 or more; from
            // 155 that takes 37 paints and ends at 229.
            if(this.state.ballX < 228) {
               this.state.ballX += 2;
               this.state.ballY += 2;
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 3;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX - 3, this.state.ballY - 3, 0);
            break;
         case 10:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Four to the right: 4 right and 3 down per paint until y is 172 or more, 23 paints
            // from 105.
            if(this.state.ballY < 172) {
               this.state.ballX += 4;
               this.state.ballY += 3;
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 4;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX - 3, this.state.ballY - 3, 0);
            break;
         case 11:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Six to the right: 5 right and 8 down per paint until x is 237 or more; from (155,
            // 105) that takes 17 paints and ends at (240, 241). The shadow offset falls while x is
            // under 197 and rises after.
            if(this.state.ballX < 237) {
               this.state.ballX += 5;
               this.state.ballY += 8;
               if(this.state.ballX < 197) {
                  this.animOffset -= 2;
               } else {
                  this.animOffset += 2;
               }
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 6;
               this.runText = this.state.runsThisBall + "";
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX + this.animOffset, this.state.ballY - 8, 0);
            break;
         case 12:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Out (shotType 12): 5 left and 5 down per paint until y is 174 or more, 14 paints
            // from 105. runText "Out" and wasOut make drawRunResult show the out image and add a
            // wicket.
            if(this.state.ballY < 174) {
               this.state.ballX -= 5;
               this.state.ballY += 5;
               if(this.state.ballY < 135) {
                  this.animOffset -= 2;
               } else {
                  this.animOffset += 2;
               }
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 0;
               this.runText = "Out";
               this.state.wasOut = true;
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX - 3, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX + this.animOffset - 3, this.state.ballY - 3, 0);
            break;
         case 13:
            this.drawPitch(graphics);

            try {
               graphics.setColor(0, 0, 0);
               graphics.fillRect(0, 0, 320, 240);
               graphics.setColor(148, 141, 125);
               graphics.fillArc(39, 8, 226, 226, 0, 360);
               graphics.setColor(245, 222, 179);
               graphics.fillRect(146, 96, 18, 45);
               graphics.setColor(255, 255, 255);
               graphics.fillArc(80, 174, 7, 7, 0, 360);
               graphics.fillArc(60, 90, 7, 7, 0, 360);
               graphics.fillArc(106, 32, 7, 7, 0, 360);
               graphics.fillArc(208, 48, 7, 7, 0, 360);
               graphics.fillArc(238, 137, 7, 7, 0, 360);
               graphics.fillArc(171, 186, 7, 7, 0, 360);
               graphics.fillArc(122, 157, 7, 7, 0, 360);
               graphics.fillArc(100, 85, 7, 7, 0, 360);
               graphics.fillArc(163, 128, 7, 7, 0, 360);
               graphics.fillArc(143, 85, 7, 7, 0, 360);
               graphics.fillArc(139, 126, 7, 7, 0, 360);
            } catch (Exception ignored) {
               ;
            }

            // Out (shotType 13): 1 right and 5 down per paint until y reaches 190, 17 paints from
            // 105.
            if(this.state.ballY < 190) {
               ++this.state.ballX;
               this.state.ballY += 5;
               if(this.state.ballY < 147) {
                  this.animOffset -= 2;
               } else {
                  this.animOffset += 2;
               }
            } else {
               this.animOffset = 0;
               this.state.runsThisBall = 0;
               this.runText = "Out";
               this.state.wasOut = true;
               this.finishBall();
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 0);
            graphics.drawImage(this.shadowImage, this.state.ballX + this.animOffset, this.state.ballY - 3, 0);
            break;
         case 14:
            // Bowled: the ball rises 6 per paint from 65 until y is 58 or less, so 65, 59, 53; at
            // 53 renderFieldView shows the second zoomed stump image.
            if(this.state.ballY > 58) {
               this.state.ballY -= 6;
            } else {
               this.state.runsThisBall = 0;
               this.runText = "Out";
               this.state.wasOut = true;
               this.finishBall();
               this.animOffset = 0;
            }

            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, 1);
            graphics.drawImage(this.shadowImage, this.state.ballX, this.state.ballY + 3, 0);
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Called on each paint once a result animation has reached its end. The first 5 calls only
    * count waitTicks; the sixth plays sound 2 for an out, or sound 6 for a four or a six, then
    * moves to screen 7 and resets waitTicks. Other results play no sound here.
    */
   private void finishBall() {
      if(this.state.waitTicks < 5) {
         ++this.state.waitTicks;
      } else {
         if(this.state.wasOut) {
            this.midlet.playSound(2);
         } else if(this.runText.equals("6") || this.runText.equals("4")) {
            this.midlet.playSound(6);
         }

         this.state.screen = 7;
         this.state.waitTicks = 0;
      }

   }

   /**
    * Screen 7: shows the result image over the ground, then applies the ball to the score. A
    * scoring ball shows for 16 paints (runShown 0 to 15); an out image jumps runShown to 16 on its
    * eighth paint. The next paint adds runs and wickets to the batting side, counts the ball in
    * the over and chooses between the next ball, the innings break and the match end.
    */
   private void drawRunResult(Graphics graphics, String runText) {
      try {
         if(this.state.runShown < 16) {
            this.drawPitch(graphics);
            if(!this.state.wasOut) {
               // The run image path is built from runText, e.g. "4" loads /runs/run4.png; anchor 3
               // centres the image on the screen.
               graphics.drawImage(Image.createImage("/runs/run" + runText + ".png"), this.screenWidth / 2, this.screenHeight / 2, 3);
            } else {
               graphics.drawImage(Image.createImage("/runs/out.png"), this.screenWidth / 2, this.screenHeight / 2, 3);
               switch(this.runFrame) {
               case 7:
                  this.state.runShown = 16;
               }
            }

            ++this.runFrame;
            ++this.state.runShown;
         } else if(this.state.runShown >= 16) {
            this.runFrame = 0;
            // Runs and wickets go to the user's side when the user bats (currentScore, wicketsA)
            // and to the computer's side otherwise (otherScore, wicketsB).
            if(this.state.batting) {
               if(this.state.wasOut) {
                  ++this.state.wicketsA;
               }

               this.state.currentScore += this.state.runsThisBall;
            } else if(!this.state.batting) {
               if(this.state.wasOut) {
                  ++this.state.wicketsB;
               }

               this.state.otherScore += this.state.runsThisBall;
            }

            // Six balls make an over: ballsInOver runs from 0 to 5, and the sixth ball resets it,
            // adds to oversDone and raises the end-of-over banner. With oversLimit 2, the twelfth
            // ball makes oversDone 2 and ends the innings.
            if(this.state.ballsInOver < 5) {
               ++this.state.ballsInOver;
            } else if(this.state.ballsInOver >= 5) {
               this.state.overJustEnded = true;
               ++this.state.oversDone;
               this.state.ballsInOver = 0;
            }

            // Ten wickets end the innings.
            if(this.state.wasOut) {
               ++this.state.inningsWickets;
            }

            // switchCount 0 is the first innings and 1 the chase, after keyPressed has swapped the
            // sides.
            switch(this.state.switchCount) {
            case 0:
               if(this.state.oversDone < this.state.oversLimit && this.state.inningsWickets < 10) {
                  this.resetBall();
                  break;
               }

               this.state.inningsEnded = true;
               if(this.state.batting) {
                  // Stored as oversDone*10 + ballsInOver for the "o.b" display: 1 over and 3 balls
                  // give 13, shown as 1.3, and a full 2 overs give 20.
                  this.state.oversA = this.state.oversDone * 10 + this.state.ballsInOver;
               } else {
                  this.state.oversB = this.state.oversDone * 10 + this.state.ballsInOver;
               }
               break;
            case 1:
               // Chase with overs and wickets left: the match ends as soon as the batting side
               // passes the other's score. If the user is batting and ahead, winsA rises; if the
               // computer is batting and ahead, winsB rises. Otherwise the next ball is set up.
               if(this.state.oversDone < this.state.oversLimit && this.state.inningsWickets < 10) {
                  if(this.state.batting && this.state.currentScore > this.state.otherScore) {
                     ++this.state.winsA;
                     if(this.state.batting) {
                        this.state.oversA = this.state.oversDone * 10 + this.state.ballsInOver;
                     } else {
                        this.state.oversB = this.state.oversDone * 10 + this.state.ballsInOver;
                     }

                     this.state.matchOver = true;
                     // roundEndTicks restarts so run() shows the result screen for its full count.
                     this.roundEndTicks = 0;
                     if(this.state.currentScore > this.state.otherScore) {
                        this.midlet.playSound(3);
                     } else if(this.state.currentScore < this.state.otherScore) {
                        this.midlet.playSound(4);
                     }
                     break;
                  }

                  if(!this.state.batting && this.state.currentScore < this.state.otherScore) {
                     ++this.state.winsB;
                     if(this.state.batting) {
                        this.state.oversA = this.state.oversDone * 10 + this.state.ballsInOver;
                     } else {
                        this.state.oversB = this.state.oversDone * 10 + this.state.ballsInOver;
                     }

                     this.state.matchOver = true;
                     this.roundEndTicks = 0;
                     if(this.state.currentScore > this.state.otherScore) {
                        this.midlet.playSound(3);
                     } else if(this.state.currentScore < this.state.otherScore) {
                        this.midlet.playSound(4);
                     }
                     break;
                  }

                  if(this.state.currentScore == this.state.otherScore && (this.state.oversDone >= this.state.oversLimit || this.state.inningsWickets >= 10)) {
                     if(this.state.batting) {
                        this.state.oversA = this.state.oversDone * 10 + this.state.ballsInOver;
                     } else {
                        this.state.oversB = this.state.oversDone * 10 + this.state.ballsInOver;
                     }

                     this.state.matchOver = true;
                     this.roundEndTicks = 0;
                     if(this.state.currentScore > this.state.otherScore) {
                        this.midlet.playSound(3);
                     } else if(this.state.currentScore < this.state.otherScore) {
                        this.midlet.playSound(4);
                     }
                     break;
                  }

                  this.resetBall();
                  break;
               }

               // Chase ended by overs or by ten wickets: the side with more runs gets the win, and
               // equal scores give none, which paint shows as a tie.
               if(this.state.batting) {
                  this.state.oversA = this.state.oversDone * 10 + this.state.ballsInOver;
               } else {
                  this.state.oversB = this.state.oversDone * 10 + this.state.ballsInOver;
               }

               if(this.state.currentScore > this.state.otherScore) {
                  ++this.state.winsA;
               } else if(this.state.currentScore < this.state.otherScore) {
                  ++this.state.winsB;
               }

               this.state.matchOver = true;
               this.roundEndTicks = 0;
               if(this.state.currentScore > this.state.otherScore) {
                  this.midlet.playSound(3);
               } else if(this.state.currentScore < this.state.otherScore) {
                  this.midlet.playSound(4);
               }
            }

            // runShown goes back to 0 for the next ball, and sound 2, the out sound started in
            // finishBall, is stopped.
            this.state.runShown = 0;
            this.midlet.stopSound(2);
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Screen 4: draws the bat and ball boards at their slide offsets and blinks the highlight on
    * the chosen board. Once confirmed, it sets batting and userBatsFirst from batOrBowl and clears
    * assetsLoaded, so the field view tints the sprites for the chosen sides. The message says
    * "Selected" when the user won the toss and "have to" when the computer chose.
    */
   private void drawBatOrBowl(Graphics graphics) {
      try {
         graphics.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
         graphics.drawImage(this.selectionImage, 0, -10, 0);
         // The board x values include leftShift or rightShift, which moveSelection changes, so the
         // boards slide apart after a confirm.
         graphics.drawImage(this.boardImage, this.getWidth() / 2 - this.boardImage.getWidth() + this.state.leftShift - 30, this.getHeight() / 2 - this.boardImage.getHeight() + 30, 0);
         graphics.drawImage(this.boardImage, this.getWidth() / 2 + this.state.rightShift + 30, this.getHeight() / 2 - this.boardImage.getHeight() + 30, 0);
         graphics.drawImage(Image.createImage("/menu/bat.png"), this.getWidth() / 2 - (this.headImage.getWidth() << 1) + 5 + this.state.leftShift - 30, this.getHeight() / 2 - this.headImage.getHeight() - this.headImage.getHeight() / 2 - 10 + 30, 0);
         graphics.drawImage(Image.createImage("/menu/ball.png"), this.getWidth() / 2 + this.tailImage.getWidth() / 2 - 4 + this.state.rightShift + 30, this.getHeight() / 2 - this.tailImage.getHeight() - this.tailImage.getHeight() / 2 - 2 + 30, 0);
         switch(this.state.batOrBowl) {
         case 0:
            // selectorBlink flips on each paint, so the highlight shows on every second frame;
            // after confirming it stays on.
            if(this.state.selectorBlink) {
               graphics.drawImage(GameState.scaleImage(this.blinkImage, 1.15D, 1.15D), this.getWidth() / 2 - this.boardImage.getWidth() + 5 + this.state.leftShift - 30, this.getHeight() / 2 - this.boardImage.getHeight() + 18 + 30, 0);
               if(!this.state.confirmed) {
                  this.state.selectorBlink = false;
               }
            } else {
               this.state.selectorBlink = true;
            }
            break;
         case 1:
            if(this.state.selectorBlink) {
               graphics.drawImage(GameState.scaleImage(this.blinkImage, 1.15D, 1.15D), this.getWidth() / 2 + 5 + this.state.rightShift + 30, this.getHeight() / 2 - this.boardImage.getHeight() + 18 + 30, 0);
               if(!this.state.confirmed) {
                  this.state.selectorBlink = false;
               }
            } else {
               this.state.selectorBlink = true;
            }
         }

         graphics.drawImage(Image.createImage("/menu/batting_font.png"), this.getWidth() / 2 - this.boardImage.getWidth() + this.boardImage.getWidth() / 4 - 5 + this.state.leftShift - 30, this.getHeight() / 2 - this.boardImage.getWidth() / 4 + 3 + 30, 0);
         graphics.drawImage(Image.createImage("/menu/bowling_font.png"), this.getWidth() / 2 + this.boardImage.getWidth() / 4 - 5 + this.state.rightShift + 30, this.getHeight() / 2 - this.boardImage.getWidth() / 4 + 3 + 30, 0);
         if(!this.state.confirmed) {
            this.midlet.textRenderer.drawText(graphics, "Batting or Bowling ?", this.getWidth() / 2, 165, 3, 16776960);
         } else {
            switch(this.state.batOrBowl) {
            case 0:
               this.state.userBatsFirst = true;
               this.state.assetsLoaded = false;
               if(this.state.tossLost == 0) {
                  this.midlet.textRenderer.drawText(graphics, "You Selected to Bat !", this.getWidth() / 2, 165, 3, 16776960);
               } else {
                  this.midlet.textRenderer.drawText(graphics, "You have to Bat !", this.getWidth() / 2, 165, 3, 16776960);
               }

               this.state.batting = true;
               break;
            case 1:
               this.state.userBatsFirst = false;
               this.state.assetsLoaded = false;
               if(this.state.tossLost == 0) {
                  this.midlet.textRenderer.drawText(graphics, "You Selected to Bowl !", this.getWidth() / 2, 165, 3, 16776960);
               } else {
                  this.midlet.textRenderer.drawText(graphics, "You have to Bowl !", this.getWidth() / 2, 165, 3, 16776960);
               }

               this.state.batting = false;
            }
         }

         if(this.state.tossLost == 0 && !this.state.confirmed) {
            graphics.drawImage(Image.createImage("/buttons/ok.png"), 0, this.screenHeight, 36);
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Screen 2, coin choice: the same board and blink layout as drawBatOrBowl with head and tail
    * faces, and a message naming the chosen side after the confirm. The OK button is drawn only
    * until the choice is confirmed.
    */
   private void drawHeadOrTail(Graphics graphics) {
      try {
         graphics.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
         graphics.drawImage(this.selectionImage, 0, -10, 0);
         graphics.drawImage(this.boardImage, this.getWidth() / 2 - this.boardImage.getWidth() + this.state.leftShift - 30, this.getHeight() / 2 - this.boardImage.getHeight() + 30, 0);
         graphics.drawImage(this.boardImage, this.getWidth() / 2 + this.state.rightShift + 30, this.getHeight() / 2 - this.boardImage.getHeight() + 30, 0);
         graphics.drawImage(this.headImage, this.getWidth() / 2 - this.headImage.getWidth() - this.headImage.getWidth() / 2 + 1 + this.state.leftShift - 30, this.getHeight() / 2 - this.headImage.getHeight() - this.headImage.getHeight() / 2 - 3 + 30, 0);
         graphics.drawImage(this.tailImage, this.getWidth() / 2 + this.tailImage.getWidth() / 2 - 4 + this.state.rightShift + 30, this.getHeight() / 2 - this.tailImage.getHeight() - this.tailImage.getHeight() / 2 - 3 + 30, 0);
         switch(this.state.coinSide) {
         case 0:
            if(this.state.selectorBlink) {
               graphics.drawImage(GameState.scaleImage(this.blinkImage, 1.15D, 1.15D), this.getWidth() / 2 - this.boardImage.getWidth() + 5 + this.state.leftShift - 30, this.getHeight() / 2 - this.boardImage.getHeight() + 18 + 30, 0);
               if(!this.state.confirmed) {
                  this.state.selectorBlink = false;
               }
            } else {
               this.state.selectorBlink = true;
            }
            break;
         case 1:
            if(this.state.selectorBlink) {
               graphics.drawImage(GameState.scaleImage(this.blinkImage, 1.15D, 1.15D), this.getWidth() / 2 + 5 + this.state.rightShift + 30, this.getHeight() / 2 - this.boardImage.getHeight() + 18 + 30, 0);
               if(!this.state.confirmed) {
                  this.state.selectorBlink = false;
               }
            } else {
               this.state.selectorBlink = true;
            }
         }

         graphics.drawImage(Image.createImage("/menu/head_font.png"), this.getWidth() / 2 - this.boardImage.getWidth() + this.boardImage.getWidth() / 3 + this.state.leftShift - 30, this.getHeight() / 2 - this.boardImage.getWidth() / 4 + 3 + 30, 0);
         graphics.drawImage(Image.createImage("/menu/tails_font.png"), this.getWidth() / 2 + this.boardImage.getWidth() / 3 + this.state.rightShift + 30, this.getHeight() / 2 - this.boardImage.getWidth() / 4 + 3 + 30, 0);
         if(!this.state.confirmed) {
            this.midlet.textRenderer.drawText(graphics, "Head or Tail !", this.getWidth() / 2, 165, 3, 16776960);
         } else {
            switch(this.state.coinSide) {
            case 0:
               this.midlet.textRenderer.drawText(graphics, "You have selected Head !", this.getWidth() / 2, 165, 3, 16776960);
               break;
            case 1:
               this.midlet.textRenderer.drawText(graphics, "You have selected Tail !", this.getWidth() / 2, 165, 3, 16776960);
            }
         }

         if(!this.state.confirmed) {
            graphics.drawImage(Image.createImage("/buttons/ok.png"), 0, this.screenHeight, 36);
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Screen 3: animates the coin and shows the toss result. The coin rises 24 pixels a paint
    * through sheet cells 0 to 4 (y 95, 71, 47, 23, -1) and then falls back the same way. The
    * result is then drawn once and shown for 9 paints, after which screen 4 opens with the bat
    * board selected.
    */
   private void drawToss(Graphics graphics) {
      try {
         // Sound 5 is started on every toss paint.
         this.midlet.playSound(5);
         graphics.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
         graphics.drawImage(this.selectionImage, 0, -10, 0);
         if(this.state.coinDropping) {
            this.drawClipped(graphics, this.coinImage, 27, 24, this.getWidth() / 2 - 13, this.state.coinY, this.state.coinFrame);
            if(this.state.coinFrame < 4) {
               ++this.state.coinFrame;
               this.state.coinY -= 24;
            } else if(this.state.coinFrame >= 4) {
               this.state.coinDropping = false;
            }
         } else if(!this.state.coinDropping) {
            if(this.state.coinFrame > 0) {
               this.drawClipped(graphics, this.coinImage, 27, 24, this.getWidth() / 2 - 13, this.state.coinY, this.state.coinFrame);
               --this.state.coinFrame;
               this.state.coinY += 24;
               this.state.waitTicks = 0;
            } else if(this.state.coinFrame <= 0) {
               if(this.state.waitTicks == 0) {
                  // tossLost is drawn only on the first result paint, while waitTicks is still 0
                  // after the fall, so the outcome stays fixed while it is shown; 0 means the user
                  // won. The draw is random, and coinSide only picks which face image is drawn.
                  this.state.tossLost = (byte)java.lang.Math.abs(this.random.nextInt() % 2);
               }

               switch(this.state.tossLost) {
               case 0:
                  this.midlet.textRenderer.drawText(graphics, "You Won the toss !", this.getWidth() / 2 + 7, 165, 3, 16776960);
                  break;
               case 1:
                  this.midlet.textRenderer.drawText(graphics, "You Lose the toss !", this.getWidth() / 2 + 7, 165, 3, 16776960);
               }

               switch(this.state.coinSide) {
               case 0:
                  graphics.drawImage(Image.createImage("/menu/head.png"), this.getWidth() / 2 - 13, this.state.coinY, 0);
                  break;
               case 1:
                  graphics.drawImage(Image.createImage("/menu/tail.png"), this.getWidth() / 2 - 13, this.state.coinY, 0);
               }

               if(this.state.waitTicks < 8) {
                  ++this.state.waitTicks;
               } else {
                  this.state.waitTicks = 0;
                  // switchCount 0 marks the first innings for drawRunResult.
                  this.state.switchCount = 0;
                  this.state.screen = 4;
                  this.state.batOrBowl = 0;
                  this.state.leftShift = 1;
                  this.state.rightShift = 1;
                  this.state.confirmed = false;
               }
            }
         }
      } catch (Exception ignored) {
         ;
      }

   }

   // replaces every pixel matching the opaque-black reference colour with the given colour
   private Image tintImage(Image image, int unused, int color) {
      int width = image.getWidth();
      int height = image.getHeight();
      int[] pixels = new int[width * height];
      // The key colour is read back from a 1x1 opaque image holding 0, so it matches the value
      // this device returns from getRGB for that pixel; only pixels exactly equal to it change.
      Image reference = Image.createRGBImage(new int[]{0}, 1, 1, false);
      int[] referencePixel = new int[1];
      reference.getRGB(referencePixel, 0, 1, 0, 0, 1, 1);
      int keyColor = referencePixel[0];
      image.getRGB(pixels, 0, width, 0, 0, width, height);

      for(int index = 0; index < pixels.length; ++index) {
         if(pixels[index] == keyColor) {
            // OR-ing 0xff000000 makes the new colour fully opaque.
            pixels[index] = color | 0xff000000;
         }
      }

      // With processAlpha true, the source's transparent pixels stay transparent in the tinted
      // copy.
      return Image.createRGBImage(pixels, width, height, true);
   }

   /**
    * Screen 0: draws team A's flag and name in the upper row and team B's in the lower row, each
    * with previous and next arrows, and blinks the highlight on the selected row.
    */
   private void showTeamSelectionMenu(Graphics graphics) {
      try {
         graphics.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
         graphics.drawImage(this.selectionImage, 0, -10, 0);
         graphics.drawImage(Image.createImage("/menu/teamSelBoard.png"), this.getWidth() / 2, this.getHeight() / 2 + 10, 3);
         // The images are indexed by the team numbers in the midlet's gameState, and the layout
         // uses the size of entry 0 for both teams.
         graphics.drawImage(this.flagImages[this.midlet.gameState.teamA], this.getWidth() / 2 - this.flagImages[0].getWidth() / 2, this.getHeight() / 2 - (this.flagImages[0].getHeight() << 1) + 20, 0);
         graphics.drawImage(this.nameImages[this.midlet.gameState.teamA], this.getWidth() / 2 - this.nameImages[0].getWidth() / 2, this.getHeight() / 2 - this.nameImages[0].getHeight() * 3 + 20, 0);
         graphics.drawImage(this.prevImage, this.getWidth() / 2 - this.prevImage.getWidth() * 3 - this.prevImage.getWidth() / 2 + 15, this.getHeight() / 2 - (this.prevImage.getHeight() << 2) + 25, 0);
         graphics.drawImage(this.nextImage, this.getWidth() / 2 + this.nextImage.getWidth() * 3 - this.nextImage.getWidth() / 2 - 17, this.getHeight() / 2 - (this.nextImage.getHeight() << 2) + 25, 0);
         graphics.drawImage(this.flagImages[this.midlet.gameState.teamB], this.getWidth() / 2 - this.flagImages[0].getWidth() / 2, this.getHeight() / 2 + this.flagImages[0].getHeight() - 5, 0);
         graphics.drawImage(this.nameImages[this.midlet.gameState.teamB], this.getWidth() / 2 - this.nameImages[0].getWidth() / 2, this.getHeight() / 2 + this.nameImages[0].getHeight() * 7 - 15, 0);
         graphics.drawImage(this.prevImage, this.getWidth() / 2 - this.prevImage.getWidth() * 3 - this.prevImage.getWidth() / 2 + 15, this.getHeight() / 2 + this.prevImage.getHeight() * 3 - 10, 0);
         graphics.drawImage(this.nextImage, this.getWidth() / 2 + this.nextImage.getWidth() * 3 - this.nextImage.getWidth() / 2 - 17, this.getHeight() / 2 + this.nextImage.getHeight() * 3 - 10, 0);
         switch(this.state.selectedItem) {
         case 0:
            if(this.state.selectorBlink) {
               graphics.drawImage(this.blinkImage, this.getWidth() / 2 - this.blinkImage.getWidth() / 2, this.getHeight() / 2 - (this.blinkImage.getHeight() << 1) + 32, 0);
               if(!this.state.confirmed) {
                  this.state.selectorBlink = false;
               }
            } else {
               this.state.selectorBlink = true;
            }
            break;
         case 1:
            if(this.state.selectorBlink) {
               graphics.drawImage(this.blinkImage, this.getWidth() / 2 - this.blinkImage.getWidth() / 2, this.getHeight() / 2 + this.blinkImage.getHeight() / 2 + 10, 0);
               if(!this.state.confirmed) {
                  this.state.selectorBlink = false;
               }
            } else {
               this.state.selectorBlink = true;
            }
         }

         this.midlet.textRenderer.drawText(graphics, "Select Team", this.getWidth() / 2, 15, 3, 16776960);
         graphics.drawImage(Image.createImage("/buttons/ok.png"), 0, this.screenHeight, 36);
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Screen 1: shows the overs choice. The left arrow is hidden at 2 overs and the right arrow at
    * 7, the ends where handleSettingsKey stops; over_0, over_1 and over_2 go with 2, 5 and 7.
    */
   private void showSettingsMenu(Graphics graphics) {
      try {
         graphics.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
         graphics.drawImage(this.selectionImage, 0, -10, 0);
         this.midlet.textRenderer.drawText(graphics, "Settings", this.getWidth() / 2, 20, 3, 16776960);
         graphics.drawImage(this.oversScreenImage, this.getWidth() / 2, this.getHeight() / 2 + 6, 3);
         if(this.state.oversLimit != 2) {
            graphics.drawImage(this.prevImage, this.getWidth() / 2 - this.prevImage.getWidth() * 3 - this.prevImage.getWidth() / 2 + 5, this.getHeight() / 2 - this.prevImage.getHeight() / 2, 0);
         }

         if(this.state.oversLimit != 7) {
            graphics.drawImage(this.nextImage, this.getWidth() / 2 + this.nextImage.getWidth() * 3 - this.nextImage.getWidth() / 2 - 8, this.getHeight() / 2 - this.nextImage.getHeight() / 2, 0);
         }

         switch(this.state.oversLimit) {
         case 2:
            graphics.drawImage(Image.createImage("/menu/over_0.png"), this.getWidth() / 2, this.getHeight() / 2, 3);
            break;
         case 5:
            graphics.drawImage(Image.createImage("/menu/over_1.png"), this.getWidth() / 2, this.getHeight() / 2, 3);
            break;
         case 7:
            graphics.drawImage(Image.createImage("/menu/over_2.png"), this.getWidth() / 2, this.getHeight() / 2, 3);
         }

         graphics.drawImage(Image.createImage("/buttons/ok.png"), 0, this.screenHeight, 36);
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Screen 2 before the coin choice: draws both teams' flags at 0.8 scale and the eleven player
    * names of each side in two columns, x 62 for team A and x 165 for team B, 13 pixels apart from
    * y 74.
    */
   private void showTeamListScreen(Graphics graphics) {
      try {
         graphics.drawImage(Image.createImage("/form.jpg"), 0, 0, 0);
         graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
         graphics.setColor(255, 255, 255);
         graphics.drawImage(this.selectionImage, 0, -10, 0);
         graphics.drawImage(Image.createImage("/menu/playersname.png"), this.getWidth() / 2, this.getHeight() / 2 + 5, 3);
         graphics.drawImage(GameState.scaleImage(this.flagImages[this.midlet.gameState.teamA], 0.800000011920929, 0.800000011920929), this.getWidth() / 2 - this.flagImages[0].getWidth() / 2 * 3 + 5, this.getHeight() / 2 - (this.flagImages[0].getHeight() << 1) + 6, 0);
         graphics.drawImage(GameState.scaleImage(this.flagImages[this.midlet.gameState.teamB], 0.800000011920929, 0.800000011920929), this.getWidth() / 2 + this.flagImages[0].getWidth() / 2 + 5, this.getHeight() / 2 - (this.flagImages[0].getHeight() << 1) + 6, 0);
         // The layout fields are set again on each paint, and only the x changes between the two
         // columns.
         this.nameColumnX = 62;
         this.nameRowY = 61;
         this.nameLineStep = 13;
         switch(this.state.teamA) {
         case 0:
            graphics.drawString(" Babllu", this.nameColumnX, this.nameRowY + this.nameLineStep, 0);
            graphics.drawString(" Golu", this.nameColumnX, this.nameRowY + (this.nameLineStep << 1), 0);
            graphics.drawString(" Raju", this.nameColumnX, this.nameRowY + this.nameLineStep * 3, 0);
            graphics.drawString(" Pappu", this.nameColumnX, this.nameRowY + (this.nameLineStep << 2), 0);
            graphics.drawString(" Chintu", this.nameColumnX, this.nameRowY + this.nameLineStep * 5, 0);
            graphics.drawString(" Pintu", this.nameColumnX, this.nameRowY + this.nameLineStep * 6, 0);
            graphics.drawString(" Tony", this.nameColumnX, this.nameRowY + this.nameLineStep * 7, 0);
            graphics.drawString(" Lala", this.nameColumnX, this.nameRowY + (this.nameLineStep << 3), 0);
            graphics.drawString(" Jaggu", this.nameColumnX, this.nameRowY + this.nameLineStep * 9, 0);
            graphics.drawString(" Sonu", this.nameColumnX, this.nameRowY + this.nameLineStep * 10, 0);
            graphics.drawString(" Chotu", this.nameColumnX, this.nameRowY + this.nameLineStep * 11, 0);
            break;
         case 1:
            graphics.drawString(" Lakhan", this.nameColumnX, this.nameRowY + this.nameLineStep, 0);
            graphics.drawString(" Manu ", this.nameColumnX, this.nameRowY + (this.nameLineStep << 1), 0);
            graphics.drawString(" Tinu", this.nameColumnX, this.nameRowY + this.nameLineStep * 3, 0);
            graphics.drawString(" Banti", this.nameColumnX, this.nameRowY + (this.nameLineStep << 2), 0);
            graphics.drawString(" Sunny", this.nameColumnX, this.nameRowY + this.nameLineStep * 5, 0);
            graphics.drawString(" Vikki", this.nameColumnX, this.nameRowY + this.nameLineStep * 6, 0);
            graphics.drawString(" Deepu", this.nameColumnX, this.nameRowY + this.nameLineStep * 7, 0);
            graphics.drawString(" Appu", this.nameColumnX, this.nameRowY + (this.nameLineStep << 3), 0);
            graphics.drawString(" Nana", this.nameColumnX, this.nameRowY + this.nameLineStep * 9, 0);
            graphics.drawString(" Raghu", this.nameColumnX, this.nameRowY + this.nameLineStep * 10, 0);
            graphics.drawString(" Bharat", this.nameColumnX, this.nameRowY + this.nameLineStep * 11, 0);
         }

         this.nameColumnX = 165;
         switch(this.state.teamB) {
         case 0:
            graphics.drawString(" Babllu", this.nameColumnX, this.nameRowY + this.nameLineStep, 0);
            graphics.drawString(" Golu", this.nameColumnX, this.nameRowY + (this.nameLineStep << 1), 0);
            graphics.drawString(" Raju", this.nameColumnX, this.nameRowY + this.nameLineStep * 3, 0);
            graphics.drawString(" Pappu", this.nameColumnX, this.nameRowY + (this.nameLineStep << 2), 0);
            graphics.drawString(" Chintu", this.nameColumnX, this.nameRowY + this.nameLineStep * 5, 0);
            graphics.drawString(" Pintu", this.nameColumnX, this.nameRowY + this.nameLineStep * 6, 0);
            graphics.drawString(" Tony", this.nameColumnX, this.nameRowY + this.nameLineStep * 7, 0);
            graphics.drawString(" Lala", this.nameColumnX, this.nameRowY + (this.nameLineStep << 3), 0);
            graphics.drawString(" Jaggu", this.nameColumnX, this.nameRowY + this.nameLineStep * 9, 0);
            graphics.drawString(" Sonu", this.nameColumnX, this.nameRowY + this.nameLineStep * 10, 0);
            graphics.drawString(" Chotu", this.nameColumnX, this.nameRowY + this.nameLineStep * 11, 0);
            break;
         case 1:
            graphics.drawString(" Lakhan", this.nameColumnX, this.nameRowY + this.nameLineStep, 0);
            graphics.drawString(" Manu ", this.nameColumnX, this.nameRowY + (this.nameLineStep << 1), 0);
            graphics.drawString(" Tinu", this.nameColumnX, this.nameRowY + this.nameLineStep * 3, 0);
            graphics.drawString(" Banti", this.nameColumnX, this.nameRowY + (this.nameLineStep << 2), 0);
            graphics.drawString(" Sunny", this.nameColumnX, this.nameRowY + this.nameLineStep * 5, 0);
            graphics.drawString(" Vikki", this.nameColumnX, this.nameRowY + this.nameLineStep * 6, 0);
            graphics.drawString(" Deepu", this.nameColumnX, this.nameRowY + this.nameLineStep * 7, 0);
            graphics.drawString(" Appu", this.nameColumnX, this.nameRowY + (this.nameLineStep << 3), 0);
            graphics.drawString(" Nana", this.nameColumnX, this.nameRowY + this.nameLineStep * 9, 0);
            graphics.drawString(" Raghu", this.nameColumnX, this.nameRowY + this.nameLineStep * 10, 0);
            graphics.drawString(" Bharat", this.nameColumnX, this.nameRowY + this.nameLineStep * 11, 0);
         }

         if(!this.state.confirmed) {
            graphics.drawImage(Image.createImage("/buttons/ok.png"), 0, this.screenHeight, 36);
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Draws the main field view and steps its own animations: scoreboard, keeper, stumps, idle
    * batter and over banner, plus the power bar, aim target, bowler run-up and ball on screen 10.
    * On the first paint after assetsLoaded is cleared, it rebuilds the keeper, bowler and batter
    * sprites from their resource files, tinted in the team colours. paint draws it under every
    * in-play screen, so these animations step on each paint.
    */
   private void renderFieldView(Graphics graphics) throws IOException {
      try {
         // With userBatsFirst the batter takes teamA's colour and the keeper and bowler take
         // teamB's; otherwise it is the other way round. substring(2) drops the colour's prefix
         // before the base-16 parse.
         if(this.state.userBatsFirst && !this.state.assetsLoaded) {
            this.batterColor = this.teamColors[this.state.teamA];
            this.keeperColor = this.teamColors[this.state.teamB];
            this.keeperImage = this.tintImage(Image.createImage("/actions/keeper.png"), 0, Integer.parseInt(this.keeperColor.substring(2), 16));
            this.bowlerImage = this.tintImage(Image.createImage("/actions/bowler.png"), 0, Integer.parseInt(this.keeperColor.substring(2), 16));

            for(int index = 0; index < 9; ++index) {
               this.batterSprites[index] = this.tintImage(Image.createImage("/char/" + (index + 1) + ".png"), 0, Integer.parseInt(this.batterColor.substring(2), 16));
            }

            this.state.assetsLoaded = true;
         } else if(!this.state.userBatsFirst && !this.state.assetsLoaded) {
            this.batterColor = this.teamColors[this.state.teamB];
            this.keeperColor = this.teamColors[this.state.teamA];
            this.keeperImage = this.tintImage(Image.createImage("/actions/keeper.png"), 0, Integer.parseInt(this.keeperColor.substring(2), 16));
            this.bowlerImage = this.tintImage(Image.createImage("/actions/bowler.png"), 0, Integer.parseInt(this.keeperColor.substring(2), 16));

            for(int index = 0; index < 9; ++index) {
               this.batterSprites[index] = this.tintImage(Image.createImage("/char/" + (index + 1) + ".png"), 0, Integer.parseInt(this.batterColor.substring(2), 16));
            }

            this.state.assetsLoaded = true;
         }
      } catch (NumberFormatException ex) {
         ex.printStackTrace();
      }

      graphics.drawImage(this.backgroundImage, 0, 0, 0);
      // Anchor 36 is BOTTOM | LEFT, so the scoreboard's bottom edge sits 150 rows above the bottom
      // of the screen.
      graphics.drawImage(this.scoreboardImage, 0, this.screenHeight - 150, 36);
      if(this.state.batting) {
         // Score of the side now batting, e.g. 45/2, and below it the overs bowled against the
         // limit, e.g. 1.3/2.
         this.midlet.textRenderer.drawText(graphics, this.state.currentScore + "/" + this.state.wicketsA, 42, 5, 0, 16776960);
      } else {
         this.midlet.textRenderer.drawText(graphics, this.state.otherScore + "/" + this.state.wicketsB, 42, 5, 0, 16776960);
      }

      this.midlet.textRenderer.drawText(graphics, this.state.oversDone + "." + this.state.ballsInOver + "/" + this.state.oversLimit, 42, 38, 0, 16776960);

      // During the chase the target, one run more than the other side's total, is shown under the
      // overs.
      switch(this.state.switchCount) {
      case 1:
         if(this.state.batting) {
            this.midlet.textRenderer.drawText(graphics, "" + (this.state.otherScore + 1), 42, 66, 0, 16776960);
         } else {
            this.midlet.textRenderer.drawText(graphics, " " + (this.state.currentScore + 1), 42, 66, 0, 16776960);
         }
      }

      // At rest the keeper is one 42x86 cell; once a result animation starts, 16 paints step
      // through the 37x77 cells 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 and six of cell 5, and then the
      // animation stops.
      if(!this.keeperAnimating) {
         this.drawClipped(graphics, this.keeperImage, 42, 86, 130, 0, 0);
      } else {
         switch(this.keeperFrame) {
         case 0:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 0);
            this.keeperFrame = 1;
            break;
         case 1:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 0);
            this.keeperFrame = 2;
            break;
         case 2:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 1);
            this.keeperFrame = 3;
            break;
         case 3:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 1);
            this.keeperFrame = 4;
            break;
         case 4:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 2);
            this.keeperFrame = 5;
            break;
         case 5:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 2);
            this.keeperFrame = 6;
            break;
         case 6:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 3);
            this.keeperFrame = 7;
            break;
         case 7:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 3);
            this.keeperFrame = 8;
            break;
         case 8:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 4);
            this.keeperFrame = 9;
            break;
         case 9:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 4);
            this.keeperFrame = 10;
            break;
         case 10:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 5);
            this.keeperFrame = 11;
            break;
         case 11:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 5);
            this.keeperFrame = 12;
            break;
         case 12:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 5);
            this.keeperFrame = 13;
            break;
         case 13:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 5);
            this.keeperFrame = 14;
            break;
         case 14:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 5);
            this.keeperFrame = 15;
            break;
         case 15:
            this.drawClipped(graphics, this.keeperImage, 37, 77, 130, 0, 5);
            this.keeperFrame = 0;
            this.keeperAnimating = false;
         }
      }

      // The stumps change only for a bowled ball: the zoomed images swap as the ball rises past y
      // 54.
      if(this.state.shotType != 14) {
         graphics.drawImage(this.stumpImage, 150, 31, 0);
      } else if(this.state.shotType == 14 && this.state.ballY > 54) {
         graphics.drawImage(this.stumpZoomImage, 150, 31, 0);
      } else if(this.state.shotType == 14 && this.state.ballY < 54) {
         graphics.drawImage(this.stumpZoom2Image, 150, 31, 0);
      }

      // Idle batter: cell batterFrame of sheet 0 at batterBaseX + batterOffset; the frame cycles 0
      // to 4, stepping every second paint through animTick.
      if(this.showIdleBatter) {
         switch(this.state.batterFrame) {
         case 0:
            this.drawClipped(graphics, this.batterSprites[0], 40, 68, this.batterBaseX + this.batterOffset, 23, 0);
            break;
         case 1:
            this.drawClipped(graphics, this.batterSprites[0], 40, 68, this.batterBaseX + this.batterOffset, 23, 1);
            break;
         case 2:
            this.drawClipped(graphics, this.batterSprites[0], 40, 68, this.batterBaseX + this.batterOffset, 23, 2);
            break;
         case 3:
            this.drawClipped(graphics, this.batterSprites[0], 40, 68, this.batterBaseX + this.batterOffset, 23, 3);
            break;
         case 4:
            this.drawClipped(graphics, this.batterSprites[0], 40, 68, this.batterBaseX + this.batterOffset, 23, 4);
         }
      }

      if(this.animTick > 0) {
         if(this.state.batterFrame < 4) {
            ++this.state.batterFrame;
         } else {
            this.state.batterFrame = 0;
         }

         this.animTick = 0;
      } else {
         ++this.animTick;
      }

      // The end-of-over banner stays until the next run-up starts (charging) or the innings
      // changes.
      if(this.state.overJustEnded) {
         graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
         graphics.setColor(255, 255, 255);
         graphics.fillRect(this.screenWidth / 2 - 65, this.screenHeight / 2 - 15, 130, 30);
         graphics.setColor(0, 0, 0);
         graphics.drawString("End Of The Over.", this.screenWidth / 2 - 60, this.screenHeight / 2 - 10, 0);
      }

      // While the hit window is open, the Hit label is drawn at the aim mark.
      if(this.state.inHitWindow && this.state.screen == 10) {
         this.midlet.textRenderer.drawLabel(graphics, "Hit", this.state.aimX, this.state.aimY, 0);
         this.state.selectorBlink = false;
      }

      if(this.state.screen == 10) {
         // The power bar fill is drawn powerLevel rows up from the bottom, so its top rises with
         // the power level (0 to 36 when the user bowls).
         graphics.drawImage(this.ballBar0Image, 3, this.getHeight() - this.ballBar0Image.getHeight(), 0);
         graphics.drawImage(this.ballBar1Image, 4, this.getHeight() - this.state.powerLevel, 0);
         // The target cycles through six frames, one per paint, each loaded from its resource when
         // drawn.
         switch(this.targetFrame) {
         case 0:
            graphics.drawImage(Image.createImage("/target/target (1).png"), this.state.aimX, this.state.aimY, 0);
            this.targetFrame = 1;
            break;
         case 1:
            graphics.drawImage(Image.createImage("/target/target (2).png"), this.state.aimX, this.state.aimY, 0);
            this.targetFrame = 2;
            break;
         case 2:
            graphics.drawImage(Image.createImage("/target/target (3).png"), this.state.aimX, this.state.aimY, 0);
            this.targetFrame = 3;
            break;
         case 3:
            graphics.drawImage(Image.createImage("/target/target (4).png"), this.state.aimX, this.state.aimY, 0);
            this.targetFrame = 4;
            break;
         case 4:
            graphics.drawImage(Image.createImage("/target/target (5).png"), this.state.aimX, this.state.aimY, 0);
            this.targetFrame = 5;
            break;
         case 5:
            graphics.drawImage(Image.createImage("/target/target (6).png"), this.state.aimX, this.state.aimY, 0);
            this.targetFrame = 0;
         }

         // Run-up: bowlerY falls by 12 per paint from 320 and stops after 18 paints at 104. The
         // zoom frame then advances, and at zoom 7 the ball is released (ballReleased), which lets
         // the run loop move it.
         if(this.state.charging) {
            this.state.overJustEnded = false;
            this.drawClipped(graphics, this.bowlerImage, 63, 201, this.state.bowlerX, this.state.bowlerY, this.state.zoom);
            if(this.state.bowlerY > 105) {
               this.state.bowlerY -= 12;
            } else {
               // zoom rises by one on each paint up to 15, because runUpTicks is set to 0 here and
               // back to 1 before the next paint; so the ball is released on the seventh paint
               // after the bowler stops.
               if(this.state.zoom < 15 && this.runUpTicks > 0) {
                  ++this.state.zoom;
                  this.runUpTicks = 0;
               }

               if(this.state.zoom > 6) {
                  this.state.ballReleased = true;
               }
            }

            ++this.runUpTicks;
         }

         // From release the ball is drawn with sheet cell shotFrame; the run loop moves it.
         if(this.state.ballReleased) {
            this.drawClipped(graphics, this.ballImage, 6, 6, this.state.ballX, this.state.ballY, this.state.shotFrame);
         }
      }

   }

}
