import javax.microedition.lcdui.Image;

/**
 * Match data shared by the midlet and its canvases, plus the hit test and image scaling they use.
 */
public final class GameState {

   // Screen flow and menus.
   public int screen;
   public int selectedItem;
   public int menuStep;
   public int waitTicks;
   public int leftShift;
   public int rightShift;
   public boolean confirmed;
   public boolean selectorBlink;
   public boolean assetsLoaded;

   // Match and innings.
   public boolean playing;
   public boolean match;
   public boolean ready;
   public boolean stopRequested;
   public boolean inPlay;
   public boolean batting;
   public boolean userBatsFirst;
   public boolean inningsEnded;
   public boolean nextInningsPending;
   public boolean matchOver;
   public boolean overJustEnded;
   public int innings;
   public int switchCount;
   public int teamA;
   public int teamB;
   public int oversLimit;
   public int oversDone;
   public int ballsInOver;
   public int oversA;
   public int oversB;
   public int currentScore;
   public int otherScore;
   public int wicketsA;
   public int wicketsB;
   public int inningsWickets;
   public int extras;
   public int winsA;
   public int winsB;
   public int highScore1;
   public int highScore2;
   public int highScore3;

   // Toss and bat or bowl.
   public int coinSide;
   public int coinY;
   public int coinFrame;
   public boolean coinDropping;
   public byte tossLost;
   public int batOrBowl;

   // Delivery.
   public int ballX;
   public int ballY;
   public int aimX;
   public int aimY;
   public int slope;
   public int intercept;
   public int aimZone;
   public int lane;
   public int fielderIndex;
   public byte powerLevel;
   public byte powerTier;
   public boolean charging;
   public boolean ballPrepared;
   public boolean ballReleased;
   public boolean inHitWindow;
   public int aimJitterTicks;
   public int bowlerX;
   public int bowlerY;
   public int zoom;

   // Shot and result.
   public int shotCode;
   public int shotType;
   public int shotStep;
   public int shotSteps;
   public int shotDelay;
   public int shotFrame;
   public int shotCounter;
   public boolean shotStarted;
   public boolean shotChosen;
   public boolean shotHit;
   public boolean wasOut;
   public int runsThisBall;
   public int runShown;
   public int toggleStep;
   public int batterFrame;

   // Sound.
   public boolean soundOn = true;
   public boolean soundMuted;

   /**
    * True when (px, py) lies in the area centred on (x, y) with half width w and half height h,
    * each grown by the tolerance fraction.
    */
   public static boolean hitTest(float x, float y, float w, float h, float px, float py, float tolerance) {
      return Math.abs(px - x) <= w * (1 + tolerance) && Math.abs(py - y) <= h * (1 + tolerance);
   }

   /**
    * Nearest-pixel copy of the image scaled by sx and sy, keeping its transparency.
    */
   public static Image scaleImage(Image image, double sx, double sy) {
      int width = image.getWidth();
      int height = image.getHeight();
      int newWidth = (int)(width * sx);
      int newHeight = (int)(height * sy);
      int[] pixels = new int[width * height];
      int[] scaled = new int[newWidth * newHeight];
      image.getRGB(pixels, 0, width, 0, 0, width, height);
      for(int y = 0; y < newHeight; ++y) {
         for(int x = 0; x < newWidth; ++x) {
            scaled[y * newWidth + x] = pixels[y * height / newHeight * width + x * width / newWidth];
         }
      }

      return Image.createRGBImage(scaled, newWidth, newHeight, true);
   }

   public void applySoundSetting() {
      this.soundMuted = !this.soundOn;
   }

   /**
    * Called on the game's stop path: a paused match (ready) can be resumed, a finished one not.
    */
   public void resumeGame() {
      this.playing = this.ready;
   }
}
