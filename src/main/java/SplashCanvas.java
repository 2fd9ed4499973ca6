/*
 * Shows a logo image and then a front image before handing control back to the game, and builds
 * the shared bitmap font on the first show. While running is set, a private thread requests a
 * repaint every sleepMs, and each paint counts one tick through advanceStage; a stage moves on
 * after 12 paints. A tap, fire or the right soft key ends stage 2 early. Stage 3 frees the images,
 * ends the thread's loop and calls game.resumeMidlet. showNotify and hideNotify set running and
 * then wake or park the thread through waitFor.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas implements Runnable {

    private CricketStreetCup game;
    /**
     * Package-visible, because MenuCanvas reads it to limit its row slide.
     */
    int width = getWidth();
    private int height = getHeight();
    private Thread animThread;
    private boolean running;
    /**
     * 1 draws logoImage, 2 draws frontImage, 3 finishes the splash.
     */
    private byte stage = 1;
    private boolean keyToggled;
    private Image frontImage = null;
    private Image logoImage = null;
    /**
     * Paints counted in the current stage; reset to 0 whenever stage changes.
     */
    private byte stageTicks = 0;
    private Image fontImage;
    private int sleepMs;

    public SplashCanvas(CricketStreetCup game) {
        this.game = game;
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        sleepMs = 500; //speed
    }

    public final void releaseImages() {
        frontImage = null;
        logoImage = null;
        System.gc();
    }

    public final void showNotify() {
        // Read again once shown: a host may report the width before full-screen mode until then.
        width = getWidth();
        try {
            frontImage = Image.createImage("/front.jpg");
            logoImage = Image.createImage("/logo.jpg");
            if (fontImage == null) {
                fontImage = Image.createImage("/blackfont.png");
            }
            // One width for each character of fontChars, in the same order; both hold 95 entries.
            int fontWidth[] = {
                4, 6, 11, 8, 13, 11, 4, 6, 6, 7,
                8, 5, 7, 5, 5, 10, 5, 8, 8, 9,
                8, 9, 8, 8, 9, 4, 4, 6, 8, 6,
                7, 11, 11, 10, 10, 11, 9, 9, 11, 12, 4, 5, 11, 9, 13, 12, 12, 10, 12, 10, 6, 8, 11, 10, 15, 10, 10, 9, 7,
                5, 7, 8, 7, 4, 9, 9,
                7, 9, 9, 6, 9, 9, 4, 4, 10, 4,
                14, 9, 9, 10, 9,
                6, 6, 6, 9, 9, 13, 7, 9, 8,
                6, 5, 6, 9, 4
            };

            String fontChars = "!\"#$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~ ";

            // Built once and kept on game, so later shows reuse it.
            if (game.textRenderer == null) {
                game.textRenderer = new BitmapFont(fontImage, fontChars, fontWidth, 0);
            }

        } catch (Exception e) {
        }
        // running is set before the notify below, so a thread parked in waitFor(0) sees it and
        // resumes repainting.
        running = true;

        if (animThread == null) {
            animThread = new Thread(this);
            animThread.start();
        }
        // Wakes the thread if hideNotify had parked it.
        waitFor(-1);
    }

    /**
     * Parks the thread at its next loop and frees both images; the next showNotify loads them
     * again.
     */
    public final void hideNotify() {
        running = false;
        game.stopSound(0);
        releaseImages();

    }

    /**
     * Only stage 2 can be skipped; a tap in stage 1 does nothing.
     */
    public final void pointerReleased(int x, int y) {
        if (stage == 2) {
            stage++;
            stageTicks = 0;
        }
    }

    public final void keyPressed(int keyCode) {
        if (stage == 2) {
            int action = getGameAction(keyCode);
            switch (action) {
                case Canvas.LEFT:
                case Canvas.RIGHT:
                    if (keyToggled) {
                        keyToggled = false;
                    } else {
                        keyToggled = true;
                    }
                    break;
            }
            if (keyCode == this.game.rightSoftKey || keyCode == this.game.keyFire) {
                if (stage == 2) {
                    stage++;
                    stageTicks = 0;
                }
            }
        }
    }

    public final void paint(Graphics g) {
        CricketStreetCup.backLightOn();
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);

        switch (stage) {
            case 1:
                g.drawImage(logoImage, 0, 0, 0);
                advanceStage();
                break;

            case 2:
                g.drawImage(frontImage, 0, 0, 0);
                advanceStage();
                break;

            case 3:

                g.drawImage(frontImage, 0, 0, 0);
                releaseImages();
                // The splash is done: its thread ends at its next loop instead of parking for good.
                animThread = null;
                game.resumeMidlet();
                break;

        }
    }

    /**
     * While stageTicks is 0 to 10, each call adds one, and the call that finds 11 moves to the
     * next stage. A stage therefore lasts 12 paints, about 6 s at 500 ms when each request leads
     * to a paint.
     */
    private void advanceStage() {
        if (stageTicks <= 10) {
            stageTicks++;
        } else {
            stage++;
            stageTicks = 0;
        }
    }

    /**
     * Runs until stage 3 sets animThread to null. While running, it waits sleepMs and then
     * requests a repaint; otherwise it parks in waitFor(0).
     */
    public final void run() {
        Thread currThread = Thread.currentThread();
        while (animThread == currThread) {
            if (running) {
                waitFor(sleepMs);    //speed
                repaint();
            } else {
                waitFor(0);
            }
        }
    }

    /**
     * 0 means wait until notified, unless the splash is shown again or its thread has ended; the
     * flags are read under the lock, so a notify between the caller's read and the wait is not
     * lost. -1 means notify, and a positive value means a timed wait. Any other negative value
     * makes wait throw, and that exception is swallowed.
     */
    private void waitFor(int n) {
        try {
            synchronized (this) {
                if (n == 0) {
                    if (!running && animThread == Thread.currentThread()) {
                        this.wait();
                    }
                } else if (n == -1) {
                    this.notify();
                } else {
                    this.wait(n);
                }
            }
        } catch (Exception e) {
        }
    }
}
