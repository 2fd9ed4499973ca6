import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it builds the shared state and the three canvases, shows the splash, answers the
 * menu's choices and plays the eight sound slots.
 */
public final class CricketStreetCup extends MIDlet implements CommandListener {

   private static CricketStreetCup instance;

   final int keyFire = -5;
   final int leftSoftKey = -6;
   final int rightSoftKey = -7;

   GameState gameState;
   BitmapFont textRenderer;
   SplashCanvas splash;
   /**
    * True while the menu has a paused match to resume.
    */
   boolean resumable;
   private MenuCanvas menu;
   private GameCanvas gameCanvas;
   private Player[] players = new Player[8];

   public void startApp() {
      if(this.gameState != null) {
         return;
      }

      instance = this;
      this.gameState = new GameState();
      this.splash = new SplashCanvas(this);
      this.menu = new MenuCanvas("Menu", this);
      // One item per selection index: resume, new match, help, sound, about and exit while a
      // match is paused, and play, help, sound, about and exit otherwise.
      for(int index = 0; index < 7; ++index) {
         this.menu.appendItem("" + index);
      }

      this.menu.addCommand(new Command("Select", Command.SCREEN, 1));
      this.menu.setCommandListener(this);
      this.gameCanvas = new GameCanvas(this, this.gameState);
      Display.getDisplay(this).setCurrent(this.splash);
      this.playSound(0);
   }

   public void pauseApp() {
   }

   public void destroyApp(boolean unconditional) {
   }

   /**
    * Shows the menu, offering resume when the game stopped with a match still running.
    */
   public void resumeMidlet() {
      this.resumable = this.gameState.playing;
      Display.getDisplay(this).setCurrent(this.menu);
   }

   public void commandAction(Command c, Displayable d) {
      int choice = this.menu.getSelectedIndex();
      if(this.gameState.playing) {
         if(choice == 0) {
            this.gameCanvas.resumeGame();
            Display.getDisplay(this).setCurrent(this.gameCanvas);
            return;
         }

         // The paused menu has the extra play button at 1, so its other choices sit one higher.
         --choice;
      }

      switch(choice) {
      case 0:
         this.gameCanvas.resetMatch();
         Display.getDisplay(this).setCurrent(this.gameCanvas);
         break;
      case 2:
         this.showAlert("Help", "Team, overs, coin and bat or bowl: arrows or 2, 4, 6, 8 choose; fire or the left soft key confirms. Batting: when Hit shows, press 1, 3, 4, 5, 6, 7, 8 or 9 for a shot. Bowling: arrows aim, fire or 5 starts the power bar and again bowls. The right soft key pauses; at the innings break the left soft key starts the chase.");
         break;
      case 3:
         this.gameState.soundOn = !this.gameState.soundOn;
         this.gameState.applySoundSetting();
         break;
      case 4:
         this.showAlert("About", "A street cricket match for one player against the phone, over 2, 5 or 7 overs.");
         break;
      case 5:
         this.destroyApp(true);
         this.notifyDestroyed();
      }
   }

   private void showAlert(String title, String text) {
      Alert alert = new Alert(title, text, null, AlertType.INFO);
      alert.setTimeout(Alert.FOREVER);
      Display.getDisplay(this).setCurrent(alert, this.menu);
   }

   /**
    * Starts sound slot n, unless sound is off; a sound already playing goes on. Players are created once and kept.
    */
   public void playSound(int n) {
      if(this.gameState.soundMuted) {
         return;
      }

      try {
         if(this.players[n] == null) {
            this.players[n] = Manager.createPlayer(this.getClass().getResourceAsStream("/sounds/" + n + ".wav"), "audio/x-wav");
         }

         this.players[n].start();
      } catch (Exception ignored) {
         ;
      }
   }

   public void stopSound(int n) {
      try {
         this.players[n].stop();
         this.players[n].setMediaTime(0);
      } catch (Exception ignored) {
         ;
      }
   }

   public static void backLightOn() {
      Display.getDisplay(instance).flashBacklight(1000);
   }
}
