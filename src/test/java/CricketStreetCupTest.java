/*
 * Drives the running midlet with key and pointer events and checks the shared GameState, the
 * painted frame and the current displayable. Each input helper hands its event to the emulator's
 * display and then waits on a barrier that `callSerially` queues behind it, so an assertion right
 * after a press sees what the press did. Waits poll the live state from the test thread and end
 * with the same barrier, while pixel reads run on the event thread between paints. The navigation
 * helpers build on each other: `toMenu`, then `newMatch`, `toBatOrBowl` and `startPlay`, with
 * `bowl` and `scoreBall` used inside a match.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Plays the game in MicroEmulator's headless host with the keys and taps a player uses, and reads
 * the shared GameState, the screen and what the midlet shows. One MIDlet serves the whole run, so
 * the tests go in name order: the splash first, exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CricketStreetCupTest {

   /**
    * FIRE and the two soft keys have the values the midlet keeps in keyFire, leftSoftKey and
    * rightSoftKey; digit keys are sent as their characters, as in press('1').
    */
   static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
   /**
    * Colours are plain 0xRRGGBB because `pixel()` drops the alpha byte before any comparison.
    */
   static final int YELLOW = 0xFFFF00, TEAM_COLOUR_0 = 0x33CCFF, TEAM_COLOUR_1 = 0x66FF00;

   /**
    * Shared by every test: the run uses one midlet, and startApp returns at once if gameState
    * already exists.
    */
   static CricketStreetCup midlet;
   /**
    * The same object the midlet and canvases change, so reads see live values; writes from a test
    * go through onEventThread so they land between the game's own steps.
    */
   static GameState state;

   @BeforeClass
   public static void startMidlet() {
      // The system class loader makes the midlet's classes the ones this test casts to, and taps
      // and pixel reads assume the 320 by 240 screen.
      Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "320", "240", "CricketStreetCup"});
      midlet = (CricketStreetCup)MIDletBridge.getCurrentMIDlet();
      state = midlet.gameState;
   }

   /**
    * This can be an Alert as well as a canvas, so callers check its type before casting.
    */
   static Displayable current() {
      return Display.getDisplay(midlet).getCurrent();
   }

   static DisplayAccess display() {
      // Events go in through the display's access object, which delivers them as the device would.
      return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
   }

   /** Runs the step on the event thread after all that was queued before, paints and keys alike. */
   static void onEventThread(Runnable step) {
      // Released only once the step has run, so the await below also proves the event thread is
      // alive.
      CountDownLatch done = new CountDownLatch(1);
      Display.getDisplay(midlet).callSerially(() -> {
         step.run();
         done.countDown();
      });
      try {
         assertTrue("event thread stalled", done.await(10, TimeUnit.SECONDS));
      } catch(InterruptedException e) {
         // Rethrown unchecked so onEventThread can be called from lambdas and helpers that declare
         // no InterruptedException.
         throw new AssertionError(e);
      }
   }

   static void sync() {
      // An empty step, used only as a barrier behind all input and paints queued so far.
      onEventThread(() -> { });
   }

   static void hold(int key) throws InterruptedException {
      // The key stays down until release; tests use this to let the game act on a held key over
      // several paints.
      display().keyPressed(key);
      sync();
   }

   static void release(int key) throws InterruptedException {
      display().keyReleased(key);
      sync();
   }

   static void press(int key) throws InterruptedException {
      hold(key);
      release(key);
   }

   static void tap(int x, int y) throws InterruptedException {
      // Both events are queued before the single sync, so the tap is handled as one press and
      // release.
      display().pointerPressed(x, y);
      display().pointerReleased(x, y);
      sync();
   }

   static void poll(String what, BooleanSupplier condition, long millis) throws InterruptedException {
      long end = System.currentTimeMillis() + millis;
      // Reads the condition on the test thread without a barrier, and sleeps 5 ms between checks.
      while(!condition.getAsBoolean()) {
         if(System.currentTimeMillis() > end) {
            // fail throws, so the loop ends here when time runs out.
            fail("timed out waiting for " + what);
         }
         Thread.sleep(5);
      }
   }

   /** Polls, then lets the event thread finish the step that met the condition. */
   static void waitUntil(String what, BooleanSupplier condition, long millis) throws InterruptedException {
      // Polling alone could return while the step that met the condition is still part-way through
      // its event.
      poll(what, condition, millis);
      sync();
   }

   /** A pixel of the last frame the emulator painted, as 0xRRGGBB. */
   static int pixel(int x, int y) {
      // One-element array, since the lambda cannot assign a local variable.
      int[] rgb = new int[1];
      // Read between paints, so the frame is a whole one.
      onEventThread(() -> {
         J2SEMutableImage frame = (J2SEMutableImage)DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
         // Before the first paint there is no frame, and the pixel reads as 0.
         rgb[0] = frame == null ? 0 : ((BufferedImage)frame.getImage()).getRGB(x, y);
      });
      // getRGB returns ARGB; the mask keeps the colour only.
      return rgb[0] & 0xFFFFFF;
   }

   /** Waits for n more paints of the field, which steps the idle batter every second paint. */
   static void fieldPaints(int n) throws InterruptedException {
      // The batter frame changes on every second paint, so the loop steps by 2: n = 4 waits for
      // two changes, and n = 3 also waits for two.
      for(int i = 0; i < n; i += 2) {
         // Copied into a local because the lambda needs an effectively final value.
         int frame = state.batterFrame;
         waitUntil("a field paint", () -> state.batterFrame != frame, 3000);
      }
   }

   static MenuCanvas menu() {
      // Throws ClassCastException if a game canvas or an alert is showing.
      return (MenuCanvas)current();
   }

   static void toMenu() throws InterruptedException {
      // A finished match returns to the menu by itself, so only a running one is paused here.
      if(current() instanceof GameCanvas && !state.matchOver) {
         if(state.inningsEnded) {
            // At the innings break the left soft key starts the chase first, and only then does
            // the right soft key pause.
            press(LEFT_SOFT);
         }
         press(RIGHT_SOFT);
      }
      // Long timeout for the finished-match case, where the result screen stays up before the menu
      // comes back.
      waitUntil("the menu", () -> current() instanceof MenuCanvas, 10000);
   }

   static void dismissAlert(String title) throws InterruptedException {
      waitUntil(title, () -> current() instanceof Alert && title.equals(current().getTitle()), 3000);
      // Sends the alert's dismiss command as the user would; showAlert made the menu the screen to
      // return to.
      display().commandAction(Alert.DISMISS_COMMAND, current());
      waitUntil("the menu", () -> current() instanceof MenuCanvas, 3000);
   }

   /** Taps the corner toggle and waits until the row has slid in and stopped with help's left edge at x 71..80. */
   static void openRowByTap() throws InterruptedException {
      // The row slides in or out in about thirty quick paints; a tap while it moves hits its buttons.
      Thread.sleep(300);
      // The bottom-right corner of the 320 by 240 screen.
      tap(315, 235);
      Thread.sleep(300);
      waitUntil("the button row", () -> pixel(80, 230) == 0x1565C0 && pixel(70, 230) != 0x1565C0, 3000);
   }

   /** Play, or the extra play button while a match is paused, to team selection. */
   static void newMatch() throws InterruptedException {
      toMenu();
      // A paused match shows the extra play button, so the row is reached with keys and not with
      // the tap used for the plain play button.
      if(state.playing) {
         press(LEFT_SOFT);
         // With index 1 selected, commandAction lowers the choice to 0 and runs resetMatch, the
         // same branch as plain play.
         press(FIRE);
      } else {
         tap(110, 175);
      }
      // Screen 0 is team selection.
      waitUntil("team selection", () -> current() instanceof GameCanvas && state.screen == 0, 5000);
   }

   /** A new match with its defaults, through the toss to the bat-or-bowl screen. */
   static void toBatOrBowl() throws InterruptedException {
      newMatch();
      // Accepts the default teams.
      press(LEFT_SOFT);
      waitUntil("settings", () -> state.screen == 1, 3000);
      press(LEFT_SOFT);
      // These three presses accept the settings, close the team list and toss with the default
      // coin side.
      press(LEFT_SOFT);
      press(LEFT_SOFT);
      // The long wait covers the coin's fall on screen 3.
      waitUntil("bat or bowl", () -> state.screen == 4, 10000);
   }

   /** Starts play with the player batting or bowling, tossing again while the computer chooses otherwise. */
   static void startPlay(boolean bat) throws InterruptedException {
      // Each retry plays a new toss, because after a lost toss the computer picks and may pick the
      // other role.
      for(int attempt = 0; attempt < 12; ++attempt) {
         toBatOrBowl();
         if(state.tossLost == 0) {
            // Left picks batting and right picks bowling; only the toss winner gets this choice.
            press(bat ? LEFT : RIGHT);
            press(LEFT_SOFT);
         }
         // Screen 10 is live play.
         waitUntil("play", () -> state.screen == 10 && state.inPlay, 10000);
         if(state.batting == bat) {
            return;
         }
      }
      fail("the computer never let the player " + (bat ? "bat" : "bowl"));
   }

   static void moveAim(int key, BooleanSupplier moved) throws InterruptedException {
      // Holds until the aim has moved as expected, then lets go so it moves no further.
      hold(key);
      waitUntil("the aim to move", moved, 3000);
      release(key);
   }

   static void bowl() throws InterruptedException {
      // The first fire readies the ball and starts the power bar, which fills over the next
      // paints.
      press(FIRE);
      assertTrue(state.ballPrepared);
      waitUntil("the power bar", () -> state.powerLevel > 0, 3000);
      // The second fire bowls at the power reached so far.
      press(FIRE);
      assertTrue(state.charging);
   }

   /** Waits for the ball in play to be counted and checks that its runs or wicket went to the side batting. */
   static void scoreBall() throws InterruptedException {
      boolean batting = state.batting;
      int runs = batting ? state.currentScore : state.otherScore;
      int wickets = batting ? state.wicketsA : state.wicketsB;
      // Balls counted as one number, so that an over's end also counts as a change: 0 overs and 5
      // balls is 5, and 1 over and 0 balls is 6.
      int balls = state.oversDone * 6 + state.ballsInOver;
      // Screen 7 shows the result; the runs and out flag are read while it is up, before the game
      // moves on.
      waitUntil("the result banner", () -> state.screen == 7, 30000);
      int runsThisBall = state.runsThisBall;
      boolean out = state.wasOut;
      assertTrue(Arrays.asList(0, 1, 2, 3, 4, 6).contains(runsThisBall));
      // Waits for the count, not the screen, since the score and wickets are checked against the
      // counted ball.
      waitUntil("the ball to be counted", () -> state.oversDone * 6 + state.ballsInOver != balls, 10000);
      assertEquals(runs + runsThisBall, batting ? state.currentScore : state.otherScore);
      assertEquals(wickets + (out ? 1 : 0), batting ? state.wicketsA : state.wicketsB);
   }

   /** Reaches the innings break at once and starts the chase with the left soft key. */
   static void toChase() throws InterruptedException {
      // Forcing the innings break skips the rest of the first innings.
      onEventThread(() -> state.inningsEnded = true);
      press(LEFT_SOFT);
      waitUntil("the chase", () -> state.switchCount == 1 && state.screen == 10, 3000);
   }

   @Test
   public void test01StartSkipsTheSplashToTheMenu() throws InterruptedException {
      waitUntil("the splash", () -> current() instanceof SplashCanvas, 5000);
      // The logo is blue; the front image, which can be skipped, is green.
      waitUntil("the front image", () -> (pixel(10, 10) >> 8 & 0xFF) > (pixel(10, 10) & 0xFF) + 40, 10000);
      // Fire skips the front image.
      press(FIRE);
      // Unskipped, the front image stays about six seconds.
      waitUntil("the menu", () -> current() instanceof MenuCanvas, 3000);
      // No match has been played yet, so the menu has nothing to resume.
      assertFalse(midlet.resumable);
   }

   @Test
   public void test02MenuRowKeysSkipIndicesWithoutAButton() throws InterruptedException {
      toMenu();
      assertFalse(state.playing);
      // The left soft key opens the row with help selected.
      press(LEFT_SOFT);
      assertEquals(2, menu().getSelectedIndex());
      // With no match paused, indices 1 and 6 have no button, so the steps skip 1 and wrap from
      // exit (5) to play (0).
      int[] rightSteps = {3, 4, 5, 0, 2};
      for(int expected : rightSteps) {
         press(RIGHT);
         assertEquals(expected, menu().getSelectedIndex());
      }
      press(LEFT);
      assertEquals(0, menu().getSelectedIndex());
      // Up from play wraps past the missing index 6 to exit.
      press(UP);
      assertEquals(5, menu().getSelectedIndex());
      press(LEFT);
      assertEquals(4, menu().getSelectedIndex());
      // With index 4 and no match running, commandAction shows the About alert.
      press(FIRE);
      dismissAlert("About");
   }

   @Test
   public void test02MenuRemoveItemWorksOnAFullList() {
      // A separate menu, not shown, used only to test removal from a list of twenty items.
      MenuCanvas full = new MenuCanvas("Menu", midlet);
      for(int index = 0; index < 20; ++index) {
         full.appendItem("" + index);
      }
      full.removeItem(3);
      assertEquals(19, full.getItemCount());
   }

   @Test
   public void test03RightSoftKeyOnTheClosedRowStartsAMatch() throws InterruptedException {
      toMenu();
      assertFalse(state.playing);
      // On the menu with the row closed, the right soft key starts a match; the same key resumes
      // one when a match is paused.
      press(RIGHT_SOFT);
      waitUntil("the game", () -> current() instanceof GameCanvas, 3000);
      assertEquals(0, state.screen);
      assertFalse(state.inPlay);
   }

   @Test
   public void test04HelpOpensAndReturns() throws InterruptedException {
      toMenu();
      openRowByTap();
      // Inside the help button, whose left edge the helper has placed between x 71 and 80; sound
      // and about follow to its right.
      tap(90, 225);
      dismissAlert("Help");
   }

   @Test
   public void test05AboutOpensAndReturns() throws InterruptedException {
      toMenu();
      openRowByTap();
      tap(210, 225);
      dismissAlert("About");
   }

   @Test
   public void test06SoundTurnsOffAndTheMenuShowsIt() throws InterruptedException {
      toMenu();
      boolean wasOn = state.soundOn;
      openRowByTap();
      tap(150, 225);
      assertEquals(!wasOn, state.soundOn);
      // applySoundSetting makes soundMuted the opposite of soundOn, so it now equals the old
      // soundOn.
      assertEquals(wasOn, state.soundMuted);
      openRowByTap();
      // The row is reopened so the sound button is painted again, in the colour for its new state.
      waitUntil("the sound-off button", () -> pixel(180, 230) == (wasOn ? 0x8D6E63 : 0x00838F), 3000);
      press(LEFT_SOFT);
   }

   @Test
   public void test07TeamSelectionSwapsTeamsInTheChosenRow() throws InterruptedException {
      newMatch();
      assertEquals(0, state.teamA);
      assertEquals(0, state.selectedItem);
      // In the first row, right moves side A to team 1, and side B shows team 0.
      press(RIGHT);
      assertEquals(1, state.teamA);
      assertEquals(0, state.teamB);
      press(DOWN);
      assertEquals(1, state.selectedItem);
      // Left in the second row leaves the sides on swapped teams, A on 0 and B on 1, so they still
      // differ.
      press(LEFT);
      assertEquals(0, state.teamA);
      assertEquals(1, state.teamB);
      press(UP);
      assertEquals(0, state.selectedItem);
      // The OK button in the bottom-left corner.
      tap(20, 225);
      waitUntil("settings", () -> state.screen == 1, 3000);
   }

   @Test
   public void test08OversStepAndStopAtTheEnds() throws InterruptedException {
      newMatch();
      press(LEFT_SOFT);
      waitUntil("settings", () -> state.screen == 1, 3000);
      int[] keys = {LEFT, RIGHT, RIGHT, RIGHT, LEFT, LEFT};
      // Overs step through 2, 5 and 7 and stay at the ends: left at 2 and right at 7 leave them
      // unchanged.
      int[] overs = {2, 5, 7, 7, 5, 2};
      for(int i = 0; i < keys.length; ++i) {
         press(keys[i]);
         assertEquals(overs[i], state.oversLimit);
      }
      press(RIGHT);
      // Fire keeps the last value, 5, and opens screen 2.
      press(FIRE);
      assertEquals(2, state.screen);
      assertEquals(5, state.oversLimit);
      // Screen 2 opens with the team list up, painted in this brown at (30, 50).
      waitUntil("the team list", () -> pixel(30, 50) == 0x4E342E, 3000);
   }

   @Test
   public void test09TossClosesTheListTakesTheSideAndEndsWonOrLost() throws InterruptedException {
      newMatch();
      press(LEFT_SOFT);
      waitUntil("settings", () -> state.screen == 1, 3000);
      press(LEFT_SOFT);
      waitUntil("the team list", () -> pixel(30, 50) == 0x4E342E, 3000);
      // Fire closes the list first, which leaves the head-or-tail choice.
      press(FIRE);
      waitUntil("head or tail", () -> pixel(30, 50) != 0x4E342E, 3000);
      assertEquals(2, state.screen);
      // Tapping the right half of the screen picks coin side 1.
      tap(240, 60);
      assertEquals(1, state.coinSide);
      press(FIRE);
      waitUntil("the toss", () -> state.screen == 3, 5000);
      waitUntil("bat or bowl", () -> state.screen == 4, 10000);
      // The toss leaves the chosen side unchanged; only tossLost records whether it was won.
      assertEquals(1, state.coinSide);
      assertTrue(state.tossLost == 0 || state.tossLost == 1);
   }

   @Test
   public void test10BatOrBowlIsThePlayersChoiceOnlyWhenTheTossIsWon() throws InterruptedException {
      for(int attempt = 0; attempt < 12; ++attempt) {
         toBatOrBowl();
         boolean won = state.tossLost == 0;
         // Right is the bowling choice; after a lost toss it is ignored.
         press(RIGHT);
         press(LEFT_SOFT);
         waitUntil("play", () -> state.screen == 10 && state.inPlay, 10000);
         if(won) {
            // A won toss keeps the player's choice of bowling.
            assertEquals(1, state.batOrBowl);
            assertFalse(state.batting);
            assertFalse(state.userBatsFirst);
            return;
         }
         // After a lost toss, the computer's batOrBowl decides: 0 puts the player in to bat.
         assertEquals(state.batOrBowl == 0, state.batting);
         assertEquals(state.batting, state.userBatsFirst);
      }
      fail("the toss was never won");
   }

   @Test
   public void test11BattingAShotScoresForThePlayer() throws InterruptedException {
      startPlay(true);
      waitUntil("the hit window", () -> state.inHitWindow, 20000);
      // Sends the character code of '1', which picks shot 1 and moves to screen 5.
      press('1');
      assertTrue(state.shotStarted);
      assertEquals(1, state.shotCode);
      assertEquals(5, state.screen);
      scoreBall();
      // The player's runs never go to the other side.
      assertEquals(0, state.otherScore);
   }

   @Test
   public void test12BowlingAimsWithinBoundsAndTheComputerScoresForItsSide() throws InterruptedException {
      startPlay(false);
      // Aim starts at x 146 and moves 4 a step, so two steps left reach 138.
      moveAim(LEFT, () -> state.aimX == 142);
      moveAim(LEFT, () -> state.aimX == 138);
      hold(LEFT);
      fieldPaints(4);
      // Held over more paints, the aim stays at 138, its left bound.
      assertEquals(138, state.aimX);
      release(LEFT);
      moveAim(UP, () -> state.aimY == 90);
      // Vertical aim starts at 94 and stops at 86, its upper bound.
      moveAim(UP, () -> state.aimY == 86);
      hold(UP);
      fieldPaints(4);
      assertEquals(86, state.aimY);
      release(UP);
      bowl();
      // A tier spans 11 power levels, so level 25, for example, is tier 2.
      assertEquals(state.powerLevel / 11, state.powerTier);
      scoreBall();
      // The computer bats here, so the player's score stays 0.
      assertEquals(0, state.currentScore);
   }

   @Test
   public void test13SixthBallEndsTheOverAndTheLimitEndsTheInnings() throws InterruptedException {
      startPlay(false);
      // Jumps to the sixth ball of the over.
      onEventThread(() -> state.ballsInOver = 5);
      bowl();
      scoreBall();
      assertEquals(1, state.oversDone);
      assertEquals(0, state.ballsInOver);
      assertTrue(state.overJustEnded);
      assertFalse(state.inningsEnded);
      // The white end-of-over notice at (97, 107).
      waitUntil("the end-of-over notice", () -> pixel(97, 107) == 0xFFFFFF, 3000);
      onEventThread(() -> state.ballsInOver = 5);
      bowl();
      scoreBall();
      assertTrue(state.inningsEnded);
      assertEquals(20, state.oversB);
      // "End of the Inning" is centred on (160, 20) above the target.
      waitUntil("the break screen", () -> pixel(160, 20) == YELLOW, 3000);
      // At the break the right soft key does not leave the game.
      press(RIGHT_SOFT);
      assertTrue(current() instanceof GameCanvas);
      // The left soft key starts the chase.
      press(LEFT_SOFT);
      assertFalse(state.inningsEnded);
      assertTrue(state.batting);
      assertTrue(state.userBatsFirst);
      assertEquals(1, state.switchCount);
      assertEquals(0, state.oversDone);
      assertEquals(0, state.ballsInOver);
      // The chase starts with a fresh over count on the play screen.
      assertEquals(10, state.screen);
   }

   @Test
   public void test14ResultEndsTheMatchAndTheMenuHasNothingToResume() throws InterruptedException {
      startPlay(true);
      int best = state.highScore1;
      // Gives the player a first-innings score of 1 before the chase.
      onEventThread(() -> state.currentScore = 1);
      toChase();
      onEventThread(() -> {
         // Jumps to the last ball of the chase so that it ends the match.
         state.oversDone = state.oversLimit - 1;
         state.ballsInOver = 5;
      });
      bowl();
      scoreBall();
      assertTrue(state.matchOver);
      // The higher score wins; equal scores are a tie with a win for neither side.
      assertEquals(state.currentScore > state.otherScore ? 1 : 0, state.winsA);
      assertEquals(state.currentScore < state.otherScore ? 1 : 0, state.winsB);
      // The result heading is yellow at the same point as the break heading.
      waitUntil("the result", () -> pixel(160, 20) == YELLOW, 3000);
      // After the result the game returns to the menu by itself.
      waitUntil("the menu", () -> current() instanceof MenuCanvas, 10000);
      assertFalse(state.playing);
      assertFalse(midlet.resumable);
      // The finished match's score enters the high scores.
      assertEquals(Math.max(best, state.currentScore), state.highScore1);
   }

   @Test
   public void test15PauseResumesTheSameMatchAndTheExtraPlayButtonStartsANewOne() throws InterruptedException {
      startPlay(false);
      // A changed aim, to show that resuming keeps it.
      moveAim(RIGHT, () -> state.aimX == 150);
      int best = state.highScore1;
      // A score above the best, which must not be saved while the match is only paused.
      onEventThread(() -> state.currentScore = best + 1);
      press(RIGHT_SOFT);
      waitUntil("the menu", () -> current() instanceof MenuCanvas, 3000);
      assertTrue(midlet.resumable);
      // A paused match's score is not a high score.
      assertEquals(best, state.highScore1);
      // The paused menu shows the resume button in this colour.
      waitUntil("the resume button", () -> pixel(100, 170) == 0xF57F17, 3000);
      // The right soft key resumes the paused match.
      press(RIGHT_SOFT);
      waitUntil("the game", () -> current() instanceof GameCanvas, 3000);
      assertEquals(10, state.screen);
      // The aim set before the pause is still there.
      assertEquals(150, state.aimX);
      press(FIRE);
      waitUntil("the power bar", () -> state.powerLevel > 0, 3000);
      // Pausing while the power bar runs.
      press(RIGHT_SOFT);
      waitUntil("the menu", () -> current() instanceof MenuCanvas, 3000);
      press(LEFT_SOFT);
      // With a match paused, the left soft key selects index 1, the extra play button.
      assertEquals(1, menu().getSelectedIndex());
      press(FIRE);
      waitUntil("a new match", () -> current() instanceof GameCanvas, 3000);
      assertEquals(0, state.screen);
      // A new match starts at team selection, not in play.
      assertFalse(state.inPlay);
   }

   @Test
   public void test16TeamColoursSwapAtTheInningsBreak() throws InterruptedException {
      startPlay(true);
      // The keeper's idle cell at (130, 0), the batter's at (145, 23).
      waitUntil("the keeper in the bowling side's colour", () -> pixel(132, 10) == TEAM_COLOUR_1, 3000);
      waitUntil("the batter in the batting side's colour", () -> pixel(182, 60) == TEAM_COLOUR_0, 3000);
      toChase();
      // After the break the batting and bowling sides change places, and the colours swap with
      // them.
      waitUntil("the keeper in the other colour", () -> pixel(132, 10) == TEAM_COLOUR_0, 3000);
      waitUntil("the batter in the other colour", () -> pixel(182, 60) == TEAM_COLOUR_1, 3000);
      bowl();
      // Bowler's cell near the bottom edge, painted once the ball is bowled.
      waitUntil("the bowler in the bowling side's colour", () -> pixel(100, 230) == TEAM_COLOUR_0, 5000);
   }

   @Test
   public void test17TextIsDrawnInItsColourAtItsAnchor() throws InterruptedException {
      newMatch();
      press(LEFT_SOFT);
      waitUntil("settings", () -> state.screen == 1, 3000);
      // "Settings" is 55 by 16 and centred on (160, 20): columns 133..187, rows 12..27.
      waitUntil("the title", () -> pixel(133, 12) == YELLOW && pixel(187, 27) == YELLOW, 3000);
      // One pixel outside each edge is not yellow, so the text is neither wider nor shifted.
      assertTrue(pixel(132, 20) != YELLOW && pixel(188, 20) != YELLOW);
      assertTrue(pixel(160, 11) != YELLOW && pixel(160, 28) != YELLOW);
   }

   @Test
   public void test18AimZonesLanesAndPowerTiersChooseTheField() throws InterruptedException {
      // fielderIndex by lane (rows 1..6) and power tier (columns 0..3).
      int[][] fielder = {{}, {2, 2, 1, 0}, {2, 2, 1, 1}, {3, 3, 2, 2}, {4, 3, 3, 2}, {7, 7, 6, 6}, {7, 7, 7, 5}};
      startPlay(false);
      // At the starting aim the ball falls in zone 3 and lane 4.
      bowl();
      assertEquals(3, state.aimZone);
      assertEquals(4, state.lane);
      assertEquals(fielder[4][state.powerTier], state.fielderIndex);
      // The computer picks its shot during the delivery.
      waitUntil("the computer's shot", () -> state.shotChosen, 10000);
      // Zone 3 with the field at 2, 3 or 4 plays one of shots 4, 5, 7 and 8.
      assertTrue(Arrays.asList(4, 5, 7, 8).contains(state.shotCode));
      scoreBall();
      for(int step = 0; step < 4; ++step) {
         int x = state.aimX + 4;
         // Four steps right move the aim 16 to the right.
         moveAim(RIGHT, () -> state.aimX == x);
      }
      for(int step = 0; step < 5; ++step) {
         int y = state.aimY + 4;
         // Five steps down move the aim 20 down, which lands in zone 5 and lane 2.
         moveAim(DOWN, () -> state.aimY == y);
      }
      bowl();
      assertEquals(5, state.aimZone);
      assertEquals(2, state.lane);
      assertEquals(fielder[2][state.powerTier], state.fielderIndex);
      waitUntil("the computer's shot", () -> state.shotChosen, 10000);
      // Zone 5 with the field at 1 or 2 plays shot 5 or 8.
      assertTrue(Arrays.asList(5, 8).contains(state.shotCode));
   }

   @Test
   public void test19UnplayedBallIsBowledInTheMiddleZonesAndADotOutside() throws InterruptedException {
      startPlay(true);
      // Screen 6 means the ball went past without a shot.
      waitUntil("the ball to pass the bat", () -> state.screen == 6, 30000);
      boolean middle = state.aimZone >= 2 && state.aimZone <= 4;
      // An unplayed ball in zones 2 to 4 is out as shot type 14; outside them it is a dot ball.
      assertEquals(middle, state.wasOut);
      assertEquals(middle ? 14 : 0, state.shotType);
      scoreBall();
   }

   @Test
   public void test20ChaseIsWonAsSoonAsTheScoreIsPassed() throws InterruptedException {
      startPlay(true);
      toChase();
      // A few balls only; the loop stops as soon as the match ends.
      for(int ball = 0; ball < 4 && !state.matchOver; ++ball) {
         bowl();
         scoreBall();
         // The match ends exactly when the computer's score passes the player's.
         assertEquals(state.otherScore > state.currentScore, state.matchOver);
      }
      if(state.matchOver) {
         assertEquals(1, state.winsB);
         // Won before the last over was used up.
         assertTrue(state.oversDone < state.oversLimit);
      }
   }

   @Test
   public void test21ExitDestroysTheMidlet() throws InterruptedException {
      toMenu();
      // When a match is paused, every choice above the extra play button moves up one, so exit
      // moves from 5 to 6.
      int exit = state.playing ? 6 : 5;
      press(LEFT_SOFT);
      // Bounded at 7 steps, enough to go once round the row.
      for(int step = 0; step < 7 && menu().getSelectedIndex() != exit; ++step) {
         press(RIGHT);
      }
      // A destroyed midlet's event thread stops, so this press is not followed by a sync.
      display().keyPressed(FIRE);
      poll("the midlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);
   }
}
