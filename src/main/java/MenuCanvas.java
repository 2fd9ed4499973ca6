/*
 * Draws a full-screen menu and turns taps and keys into a selected index, which it reports to one
 * command listener. paint draws a background, a pulsing central play or resume button and a fixed
 * corner toggle. It also draws a row of buttons that slides in from the right while expanded is
 * set, and the pulse and the slide each advance one step per paint. A private thread started by
 * showNotify requests repaints while the canvas is visible and parks when hideNotify clears
 * visible. pointerReleased and keyPressed set m_nSelectedIndex and then call commandAction, so the
 * listener can read the choice through getSelectedIndex.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas implements Runnable {

    private CricketStreetCup game;
    private int m_nWidth;
    private int m_nHeight;
    private int m_nTopMargin;
    private int m_nItemHeight;

    private CommandListener m_CommandListener;
    private int m_nItemCount = 0;
    /**
     * Holds up to 20 labels, and m_nItemCount of them are in use in slots 0 to m_nItemCount-1. A
     * 21st appendItem throws ArrayIndexOutOfBoundsException.
     */
    private String m_Items[] = new String[20];
    private int visibleStart = 0; // Visible range start
    private int visibleEnd = 0; // Visible range end
    /**
     * Index that the listener reads through getSelectedIndex. 0 is the central button. With
     * game.gameState.playing false, the row buttons take 2 to 5 from left to right. With it true,
     * they take 3 to 6, and 1 is the button above the row.
     */
    private int m_nSelectedIndex = 0;
    /**
     * Size of the window that clampScroll keeps around the selection; init sets it to 6.
     */
    private int m_nVisibleItems;
    /**
     * Filled by addCommand according to command type, and kept here instead of being given to the
     * platform.
     */
    private Command primaryCommand;
    private Command secondaryCommand;
    private int offset;
    private Image background = null;
    private boolean visible;
    /**
     * Milliseconds the animation thread waits between repaint requests; init sets this to 1 before
     * the thread starts, replacing the 30.
     */
    private int delay = 30;
    private Thread animThread;
    private Image[] buttonImages;
    private Image selectionImage;
    /**
     * True while the row should be open; each paint moves slideOffset 10 pixels toward the open or
     * closed limit.
     */
    private boolean expanded = false;
    /**
     * Shift added to every row button's x. At getWidth() or more, the row lies past the right
     * edge, so its tap boxes cannot be hit. Field initialisers run during construction, before
     * setFullScreenMode, so this starts at the width the canvas reports at that moment.
     */
    private int slideOffset = getWidth();
    /**
     * Current scale of the central button, changed by the pulse at the end of paint.
     */
    private float scale = 0.7f;
    private float heightScale = 0.7f;
    private boolean smallToLarge = true;
    /**
     * Frame count from 0 to 100; paint flashes the selection frame on every third value.
     */
    private int counter = 0;
    private boolean running = false;
    private byte cntrl = 0;
    private byte siz = 0;
    /**
     * This initialiser runs before the constructor body, while m_nHeight is still 0, so ey is 60
     * until init sets it from the real height.
     */
    private int ey = m_nHeight + 60;
    private int ex = 0;
    private boolean isFirstTime = false;
    static {
        try {
            Image.createImage("/upArrow.png");
            Image.createImage("/downArrow.png");
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the window visibleStart..visibleEnd, m_nVisibleItems long, around m_nSelectedIndex.
     * For example, with 6 visible, window 0..5 and selection 8, the second branch gives end 8 and
     * start 3; with only 5 items, the end is then cut to 4. If the selection is inside but the
     * window has shrunk, for instance after removeItem, start moves back one. The final checks
     * keep both ends within the items and hold start at 0 when there are none.
     */
    private void clampScroll() {
        if (m_nSelectedIndex < visibleStart) {
            visibleStart = m_nSelectedIndex;
            visibleEnd = visibleStart + m_nVisibleItems - 1;
        } else if (m_nSelectedIndex > visibleEnd) {
            visibleEnd = m_nSelectedIndex;
            visibleStart = visibleEnd - m_nVisibleItems + 1;
        } else if (visibleEnd - visibleStart < m_nVisibleItems - 1) {
            visibleStart--;
        }

        if (visibleEnd >= m_nItemCount) {
            visibleEnd = m_nItemCount - 1;
        }

        if (visibleStart < 0) {
            visibleStart = 0;
        }
    }

    /**
     * Empty: taps act only on release.
     */
    public final void pointerPressed(int x, int y) {
    }

    /**
     * Runs every box test in turn, even after an earlier one has matched. Each selecting hit sets
     * the index, calls the listener with primaryCommand when both are set, and closes the row. The
     * row boxes add slideOffset as paint does, so while the row is closed they sit off screen and
     * miss.
     */
    public final void pointerReleased(int x, int y) {
        // The button above the row exists only in play mode and is tested only while the row is
        // open; its box does not use slideOffset.
        if (game.gameState.playing && expanded) {
            if (GameState.hitTest(this.getWidth() - buttonImages[1].getWidth() * 5
                    + buttonImages[1].getWidth() / 2,
                    this.getHeight() - (buttonImages[1].getHeight()
                    + buttonImages[1].getHeight() / 2),
                    buttonImages[1].getWidth() / 2,
                    buttonImages[1].getHeight() / 2,
                    x, y, .05f)) {
                m_nSelectedIndex = 1;

                expanded = false;
                if (primaryCommand != null && m_CommandListener != null) {
                    m_CommandListener.commandAction(primaryCommand, this);
                }
            }
        }
        // Corner toggle, fixed at the bottom-right: opens or closes the row without notifying.
        if (GameState.hitTest(this.getWidth() - buttonImages[3].getWidth() / 2,
                this.getHeight() - buttonImages[3].getHeight() / 2,
                buttonImages[3].getWidth() / 2,
                buttonImages[3].getHeight() / 2,
                x, y, .05f)) {
            expanded = !expanded;
        }
        // Tapping play/resume clears match before notifying. The right soft key does the same
        // while the row is collapsed.
        if (GameState.hitTest(this.getWidth() / 2
                - (buttonImages[0].getWidth() - 10),
                this.getHeight() / 2,
                buttonImages[0].getWidth(),
                buttonImages[0].getHeight() + 40, x, y, .05f)) {
            m_nSelectedIndex = 0;

            game.gameState.match = false;

            if (primaryCommand != null && m_CommandListener != null) {
                m_CommandListener.commandAction(primaryCommand, this);
            }
            expanded = false;
        }

        // Row boxes are checked at 2, 3, 4 and 5 button widths from the right edge. In play mode
        // each gives an index one higher, which leaves 1 for the button above the row and matches
        // the skips in keyPressed.
        if (GameState.hitTest(this.getWidth() - buttonImages[4].getWidth() * 2
                + slideOffset + buttonImages[1].getWidth() / 2,
                this.getHeight() - (buttonImages[4].getHeight() / 2),
                buttonImages[4].getWidth() / 2,
                buttonImages[4].getHeight() / 2,
                x, y, .05f)) {

            if (game.gameState.playing) {
                this.m_nSelectedIndex = 6;
            } else {
                this.m_nSelectedIndex = 5;
            }

            if (primaryCommand != null && m_CommandListener != null) {
                m_CommandListener.commandAction(primaryCommand, this);
            }
            expanded = false;
        }

        if (GameState.hitTest(this.getWidth() - buttonImages[4].getWidth() * 3
                + slideOffset + buttonImages[1].getWidth() / 2,
                this.getHeight() - (buttonImages[4].getHeight() / 2),
                buttonImages[4].getWidth() / 2,
                buttonImages[4].getHeight() / 2,
                x, y, .05f)) {

            if (game.gameState.playing) {
                this.m_nSelectedIndex = 5;
            } else {
                this.m_nSelectedIndex = 4;
            }

            if (primaryCommand != null && m_CommandListener != null) {
                m_CommandListener.commandAction(primaryCommand, this);
            }
            expanded = false;
        }
        if (GameState.hitTest(
                this.getWidth() - 4 * buttonImages[2].getWidth()
                + slideOffset + buttonImages[1].getWidth() / 2,
                this.getHeight() - (buttonImages[2].getHeight() / 2),
                buttonImages[2].getWidth() / 2,
                buttonImages[2].getHeight() / 2,
                x, y, .05f)) {
            if (game.gameState.playing) {
                this.m_nSelectedIndex = 4;
            } else {
                this.m_nSelectedIndex = 3;
            }

            if (primaryCommand != null && m_CommandListener != null) {
                m_CommandListener.commandAction(primaryCommand, this);
            }
            expanded = false;
        }
        if (GameState.hitTest(this.getWidth() - buttonImages[1].getWidth() * 5
                + slideOffset + buttonImages[1].getWidth() / 2,
                this.getHeight() - buttonImages[1].getHeight() / 2,
                buttonImages[1].getWidth() / 2,
                buttonImages[1].getHeight() / 2,
                x, y, .05f)) {
            if (game.gameState.playing) {
                this.m_nSelectedIndex = 3;
            } else {
                this.m_nSelectedIndex = 2;
            }

            if (primaryCommand != null && m_CommandListener != null) {
                m_CommandListener.commandAction(primaryCommand, this);
            }
            expanded = false;
        }
        // Re-centres the list window on whatever index the tap left, then redraws even when
        // nothing was hit.
        clampScroll();
        repaint();
    }

    /**
     * Navigation, fire and both soft keys are separate tests, so a key code that matches more than
     * one of them runs each matching part.
     */
    public final void keyPressed(int keyCode) {

        System.out.println("currentSelect......  " + m_nSelectedIndex);

        // Arrow actions move the selection only while the row is open.
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
            case Canvas.LEFT: {
                if (!expanded) {
                    break;
                }
                if (m_nItemCount > 0) {
                    // Adding m_nItemCount before the second % keeps the result non-negative: with
                    // 7 items, index 0 gives (-1 % 7 + 7) % 7 = 6, not -1.
                    m_nSelectedIndex = ((m_nSelectedIndex - 1) % m_nItemCount + m_nItemCount) % m_nItemCount;

                    // skip indices that have no button in the current mode
                    if (!game.gameState.playing) {
                        // For example, with 7 items outside play, moving back from 0 wraps to 6
                        // and lands on 5, and moving back from 2 gives 1 and lands on 0.
                        if (m_nSelectedIndex == 6) {
                            m_nSelectedIndex = 5;
                        } else if (m_nSelectedIndex == 1) {
                            m_nSelectedIndex = 0;
                        }
                    } else if (m_nSelectedIndex == 7) {
                        m_nSelectedIndex = 6;
                    } else if (m_nSelectedIndex == 2) {
                        m_nSelectedIndex = 1;
                    }
                    repaint();
                }
                break;
            }
            case Canvas.RIGHT:
            case Canvas.DOWN: {
                if (!expanded) {
                    break;
                }
                if (m_nItemCount > 0) {
                    // Forward moves need one modulo only: from the last index n-1, the sum n wraps
                    // to 0.
                    m_nSelectedIndex = (m_nSelectedIndex + 1) % m_nItemCount;

                    // skip indices that have no button in the current mode
                    if (!game.gameState.playing) {
                        if (m_nSelectedIndex == 6) {
                            m_nSelectedIndex = 0;
                        } else if (m_nSelectedIndex == 1) {
                            m_nSelectedIndex = 2;
                        }
                    } else if (m_nSelectedIndex == 7) {
                        m_nSelectedIndex = 0;
                    } else if (m_nSelectedIndex == 2) {
                        m_nSelectedIndex = 3;
                    }

                    repaint();
                }
                break;
            }
        }
        System.out.println("currentSelect....................." + m_nSelectedIndex);
        // Fire, or key code 103, confirms. It notifies only while the row is open and the
        // selection is not the central button, and it always closes the row.
        if (keyCode == this.game.keyFire || keyCode == 103) {
            if (expanded) {
                if (m_nSelectedIndex != 0) {
                    if (primaryCommand != null && m_CommandListener != null) {
                        m_CommandListener.commandAction(primaryCommand, this);
                    }
                }
            }
            expanded = false;
            clampScroll();
            repaint();
        }
        // With the row closed, the right soft key acts like tapping the central button: it selects
        // 0, clears match and notifies.
        if (keyCode == this.game.rightSoftKey) {
            if (!expanded) {
                m_nSelectedIndex = 0;
                game.gameState.match = false;
                if (primaryCommand != null && m_CommandListener != null) {
                    m_CommandListener.commandAction(primaryCommand, this);
                }
                expanded = false;
                repaint();
            }
        }
        // The left soft key toggles the row. Opening preselects 1 when the game is resumable and 2
        // otherwise, and closing resets to 0. It notifies with secondaryCommand, not
        // primaryCommand.
        if (keyCode == this.game.leftSoftKey) {
            expanded = !expanded;
            if (expanded) {
                if (game.resumable) {
                    m_nSelectedIndex = 1;
                } else {
                    m_nSelectedIndex = 2;
                }
            } else {
                m_nSelectedIndex = 0;
            }
            if (secondaryCommand != null && m_CommandListener != null) {
                m_CommandListener.commandAction(secondaryCommand, this);
            }
            repaint();
        }
    }

    public MenuCanvas(String title, CricketStreetCup game) {
        // Full-screen mode is set before init, so init reads sizes after the mode change;
        // showNotify reads them again once shown.
        setFullScreenMode(true);
        this.game = game;
        init();
    }

    /**
     * use for initialize variable.
     */
    private void init() {
        m_nWidth = getWidth();
        m_nHeight = getHeight();
        // Top margin is a fifth of the height less 35; for a 320-pixel screen that is 64 - 35 =
        // 29.
        m_nTopMargin = m_nHeight / 5 - 35;

        offset = 10;
        // A 1 ms wait makes the thread request repaints almost continuously; MIDP may merge
        // requests that arrive before the previous paint.
        delay = 1;
        // Integer division: a 320-pixel screen gives 21-pixel items.
        m_nItemHeight = m_nHeight / 15;
        m_nVisibleItems = 6;

        ey = m_nHeight + 60;
        cntrl = 0;
    }

    /**
     * Runs on every show. It frees the splash images, re-reads the sizes, loads the images, and
     * then starts or wakes the animation thread.
     */
    public final void showNotify() {
        this.setFullScreenMode(true);

        game.splash.releaseImages();
        running = false;
        isFirstTime = false;
        init();
        try {
            // The background stays loaded until hideNotify clears it, while the button images are
            // loaded again on every show.
            if (this.background == null) {
                this.background = Image.createImage("/front.jpg");
            }

            Image.createImage("/buttons/back1.png");

            buttonImages = new Image[6];
            buttonImages[0] = Image.createImage("/buttons/play.png");
            buttonImages[1] = Image.createImage("/buttons/help.png");
            buttonImages[2] = Image.createImage("/buttons/about.png");
            buttonImages[3] = Image.createImage("/buttons/setting.png");
            buttonImages[4] = Image.createImage("/buttons/soundon.png");
            buttonImages[5] = Image.createImage("/buttons/soundoff.png");
            selectionImage = Image.createImage("/buttons/btnselection.png");
        } catch (Exception e) {
            System.out.println("ex in createimage paint menu");
        }
        // visible is set before notify, so the woken thread sees true at the top of run's loop and
        // repaints instead of parking again.
        visible = true;
        try {
            // The thread is created once; later shows wake it from the untimed wait in run.
            if (animThread == null) {
                animThread = new Thread(this);
                animThread.start();
            } else {
                synchronized (this) {
                    this.notify();
                }
            }
        } catch (Exception e) {
        }
    }

    public final void releaseImages() {
        background = null;
        System.gc();
    }

    /**
     * Clearing visible makes run park at its next loop. The background is dropped, so the next
     * showNotify loads it again.
     */
    public final void hideNotify() {
        game.stopSound(1);
        this.visible = false;
        releaseImages();
    }

    /**
     * Draws one frame and advances three animations: the flash counter, the row slide and the
     * central pulse. All drawing sits in one try, so an exception skips the rest of that frame,
     * including the slide and pulse steps.
     */
    public final void paint(Graphics g) {
        try {

            if (counter < 100) {
                counter++;
            } else {
                counter = 0;
            }
            if (background != null) {
                g.drawImage(background, m_nWidth / 2, m_nHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

            }

            // The resume image replaces play while game.resumable is set. Both use the current
            // pulse scale, take their placement from the width of buttonImages[0], and are created
            // from resources on each paint.
            if (!game.resumable) {
                g.drawImage(GameState.scaleImage(buttonImages[0], scale, heightScale),
                        this.getWidth() / 2 - buttonImages[0].getWidth() - 10,
                        this.getHeight() / 2 + 40, 0);

            } else {
                g.drawImage(GameState.scaleImage(Image.createImage("/buttons/resume.png"), scale, heightScale),
                        this.getWidth() / 2 - (buttonImages[0].getWidth()) - 10,
                        this.getHeight() / 2 + 40, 0);
            }

            // The extra button is drawn only in play mode, two button heights up, at the same x as
            // buttonImages[1].
            if (game.gameState.playing) {
                g.drawImage(
                        Image.createImage("/buttons/playbtn.png"),
                        this.getWidth() - 4 * buttonImages[1].getWidth() + slideOffset - 40,
                        this.getHeight() - (2 * buttonImages[1].getHeight()),
                        0);
            }
            // Row buttons are placed from the right edge by whole button widths plus slideOffset,
            // so they all move together as slideOffset changes.
            g.drawImage(buttonImages[1],
                    this.getWidth() - 4 * buttonImages[1].getWidth() + slideOffset - 40,
                    this.getHeight() - buttonImages[1].getHeight(),
                    0);

            if (game.gameState.soundMuted) {
                g.drawImage(buttonImages[5],
                        this.getWidth() - (3 * buttonImages[2].getWidth()) + 5 + slideOffset - 50,
                        this.getHeight() - buttonImages[4].getHeight(), 0);
            } else {
                g.drawImage(buttonImages[4],
                        this.getWidth() - (3 * buttonImages[2].getWidth()) + 5 + slideOffset - 50,
                        this.getHeight() - buttonImages[4].getHeight(), 0);
            }
            g.drawImage(buttonImages[2],
                    this.getWidth() - (2 * buttonImages[2].getWidth()) + slideOffset - 50,
                    this.getHeight() - buttonImages[2].getHeight(), 0);

            g.drawImage(Image.createImage("/buttons/exit.png"),
                    this.getWidth() - buttonImages[1].getWidth() + slideOffset - 52,
                    this.getHeight() - buttonImages[1].getHeight(), 0);

            // The corner toggle does not use slideOffset and stays in place.
            g.drawImage(buttonImages[3],
                    this.getWidth() - buttonImages[3].getWidth(),
                    this.getHeight() - buttonImages[3].getHeight(), 0);
            // The frame is drawn only when counter is divisible by 3, so it flashes: with counter
            // at 0, 3, ..., 99 it is drawn, and at 100 it is not.
            if (counter % 3 == 0) {
                // The index-to-place mapping depends on game.resumable. Without it, 2 to 5 mark
                // the row from left to right. With it, 1 marks the button above the row and 3 to 6
                // mark the row. Index 0, the central button, never gets a frame.
                if (!game.resumable) {
                    switch (m_nSelectedIndex) {
                        case 2:
                            g.drawImage(selectionImage,
                                    this.getWidth() - 4 * buttonImages[1].getWidth() + slideOffset - 40,
                                    this.getHeight() - buttonImages[1].getHeight(), 0);
                            break;
                        case 3:
                            g.drawImage(selectionImage,
                                    this.getWidth() - (3 * buttonImages[2].getWidth()) + slideOffset - 50,
                                    this.getHeight() - buttonImages[4].getHeight(), 0);
                            break;
                        case 4:
                            g.drawImage(selectionImage,
                                    this.getWidth() - (2 * buttonImages[2].getWidth()) + slideOffset - 50,
                                    this.getHeight() - buttonImages[2].getHeight(), 0);
                            break;
                        case 5:
                            g.drawImage(selectionImage,
                                    this.getWidth() - (1 * buttonImages[2].getWidth()) + slideOffset - 50,
                                    this.getHeight() - buttonImages[2].getHeight(), 0);
                            break;

                    }
                } else {
                    switch (m_nSelectedIndex) {
                        case 1:
                            g.drawImage(selectionImage,
                                    this.getWidth() - 4 * buttonImages[1].getWidth() + slideOffset - 40,
                                    this.getHeight() - (2 * buttonImages[1].getHeight()), 0);

                            break;
                        case 3:
                            g.drawImage(selectionImage,
                                    this.getWidth() - 4 * buttonImages[1].getWidth() + slideOffset - 40,
                                    this.getHeight() - buttonImages[1].getHeight(), 0);
                            break;
                        case 4:
                            g.drawImage(selectionImage,
                                    this.getWidth() - (3 * buttonImages[2].getWidth()) + slideOffset - 50,
                                    this.getHeight() - buttonImages[4].getHeight(), 0);
                            break;
                        case 5:
                            g.drawImage(selectionImage,
                                    this.getWidth() - (2 * buttonImages[2].getWidth()) + slideOffset - 50,
                                    this.getHeight() - buttonImages[2].getHeight(), 0);
                            break;
                        case 6:
                            g.drawImage(selectionImage,
                                    this.getWidth() - (1 * buttonImages[2].getWidth()) + slideOffset - 50,
                                    this.getHeight() - buttonImages[2].getHeight(), 0);
                            break;
                    }
                }
            }
            // Opening moves slideOffset left 10 per frame until it is at or below
            // game.splash.width minus 5 widths plus a third of a width. For example, width 240 and
            // button 40 give 240 - 200 + 13 = 53, which is passed from 240 after 19 steps, at 50.
            // Closing moves it right until it reaches getWidth().
            if (expanded) {
                if (slideOffset > game.splash.width - 5 * buttonImages[1].getWidth()
                        + buttonImages[1].getWidth() / 3) {
                    slideOffset -= 10;
                }
            } else {
                if (slideOffset < this.getWidth()) {
                    slideOffset += 10;

                }
            }

            // Ping-pongs scale and heightScale together between about 0.7 and 0.9 in 0.01 steps,
            // roughly 20 frames each way. The float sums only approximate the endpoints.
            if (scale < 0.9f && smallToLarge) {
                scale = scale + 0.01f;
                heightScale = heightScale + 0.01f;
            } else {
                smallToLarge = false;
            }
            if (scale > 0.7f && !smallToLarge) {
                scale = scale - 0.01f;
                heightScale = heightScale - 0.01f;
            } else {
                smallToLarge = true;
            }
        } catch (Exception e) {
            System.out.println(" in menu paint error hai ");
        }
    }

    /**
     * Clears a slot only when it holds this exact command; any other command is ignored.
     */
    public final void removeCommand(Command cmd) {
        if (cmd == primaryCommand) {
            primaryCommand = null;
        } else if (cmd == secondaryCommand) {
            secondaryCommand = null;
        }
    }

    /**
     * Replaces Canvas.addCommand without calling super, so the platform never shows these
     * commands, and the handlers above pass them to the listener themselves. CANCEL, BACK and EXIT
     * fill the secondary slot and any other type fills the primary one. A later command of the
     * same kind replaces the earlier one.
     */
    public final void addCommand(Command cmd) {
        int type = cmd.getCommandType();
        if (type == Command.CANCEL || type == Command.BACK || type == Command.EXIT) {
            secondaryCommand = cmd;
        } else {
            primaryCommand = cmd;
        }
    }

    public final void setCommandListener(CommandListener l) {
        m_CommandListener = l;
    }

    /**
     * Same as appendItem.
     */
    public final void addItem(String str) {
        appendItem(str);
    }

    /**
     * Appends in order, and visibleEnd grows with the list until the window spans m_nVisibleItems
     * items. With 6 visible, after appends 1 to 6 the end is 0, 1, 2, 3, 4 and 5, and it stays at
     * 5 after that.
     */
    public final void appendItem(String str) {
        m_Items[m_nItemCount] = str;
        m_nItemCount++;

        if (visibleEnd - visibleStart < m_nVisibleItems - 1) {
            if (visibleEnd < (m_nItemCount - 1)) {
                visibleEnd++;
            }
        }
    }

    public final int getSelectedIndex() {
        return m_nSelectedIndex;
    }

    /**
     * No range check; paint and the handlers use the value as given.
     */
    public final void setSelectedIndex(int n) {
        m_nSelectedIndex = n;
    }

    public final int getItemCount() {
        return m_nItemCount;
    }

    /**
     * Shifts the later items down one slot, clears the freed last slot and re-clamps the window.
     * For example, removing 0 from [a, b, c] leaves [b, c] with a count of 2. An empty list is
     * left unchanged.
     */
    public final void removeItem(int n) {
        if (m_nItemCount > 0) {
            if (m_nItemCount > 0) {
                for (int i = n; i < m_nItemCount - 1; i++) {
                    m_Items[i] = m_Items[i + 1];
                }

                m_Items[m_nItemCount - 1] = null;
                m_nItemCount--;
                clampScroll();
                repaint();
            }
        }
    }

    /**
     * Loops while animThread is this thread. While visible, it waits delay ms, or less if
     * notified, and then requests a repaint. While hidden, it waits until showNotify notifies.
     * Exceptions such as an interrupt are swallowed, and the loop goes on.
     */
    public final void run() {
        Thread currThread = Thread.currentThread();
        while (currThread == animThread) {
            try {
                if (visible) {
                    synchronized (this) {
                        this.wait(delay);
                    }
                    repaint();
                } else {
                    synchronized (this) {
                        // Read again under the lock, so a show between the read above and this
                        // wait is not missed.
                        if (!visible) {
                            this.wait();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
