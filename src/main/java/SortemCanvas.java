import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

// Canvas-class
public final class SortemCanvas extends GameCanvas implements Runnable {

    // objects
    public Sortem midlet;
    public Random random;
    public RecordStore recordStore;
    public Player musicPlayer;
    
    // int
    public int recordId, highScoreFast, highScoreMedium, highScoreSlow;
    public int screenWidth, screenHeight, loadProgress, drawBall, currentBall, queueIndex, swapIndex, speedLevel, messageDelay, messageCounter, randomIndex;
    public int aboutItem, startItem, instructionsItem, musicItem, menuIndex, menuLast, speedItem, quitItem;
    public int gravity, temper, score, correctCount, wrongCount, ukkoX, ukkoY, ukkoFrame;
    public int lineHeight, charWidth, visibleChars, scrollPos, scoreX, scoreY, highScoreX, highScoreY, messageX, messageY, sleepTime; // Control layout
    
    // boolean
    public boolean switchLeft, musicAvailable, musicPlaying, musicOn, paused = false, textDone, textEnded;
    
    // Image
    public Image fontImage = null, backgroundImage = null, ballImage = null, ukkoImage = null, offscreenImage = null, temperImage = null, titleImage = null;
    // Graphics
    public Graphics offscreenGraphics;
    
    // others
    public long frameStart, lastTick, roundStart, pauseStart; // Milliseconds
    public int[] randomBits, ballX, ballY, ballVelocity, ballState, ballColor, slotSequence, delays, messageTicks, messageDurations; // x, y, velocity
    public StringBuffer scrollText = new StringBuffer();
    public int scrollOffset = 0;
    public char scrollChars[];
    public StringBuffer[] messages = null;
    public StringBuffer messageText = new StringBuffer(), ratingMarker = new StringBuffer("getStat();");
    public boolean[] ballActive;
    public static final StringBuffer goodIcon = new StringBuffer().append('\u0000').append('\u0001');
    public static final StringBuffer surpriseIcon = new StringBuffer().append('\u0002').append('\u0003');
    public static final StringBuffer okIcon = new StringBuffer().append('\u0004').append('\u0005');
    public static final StringBuffer poorIcon = new StringBuffer().append('\u0006').append('\u0007');
    public static final StringBuffer greatIcon = new StringBuffer().append('\b').append('\t');
    public static final StringBuffer perfectIcon = new StringBuffer().append('\n').append('\u000b');

    public static final StringBuffer authorName = new StringBuffer().append('\u000e').append('\u000f').append('\u0010').append('\u0011').append('\u0012').append('\u0013').append('\u0014').append('\u0015').append('\u0016').append('\u0017').append('\u0018').append('\u0019').append('\u001a').append('\u001b').append('\u001c').append('\u001d').append('\u001e');
    public StringBuffer[] menuItems = null;
    static final int MENU_STEP = 16;

    // Screen
    public Graphics screenGraphics;

    // Current screen state
    public int state = 0;

    // Draw flags
    public int redrawFlags = 0x2b;

    public SortemCanvas(Sortem aMidlet)
    {
        // Setup GameCanvas
        super(false); // Don't suppress key events
        setFullScreenMode(true);
        midlet = aMidlet;
        screenGraphics = getGraphics();
    }

    public final void keyPressed(int keyCode) {
        int keyAction = getGameAction(keyCode);
        
        // UP
        if (keyCode == Canvas.KEY_NUM2 || keyAction == Canvas.UP) {
            switch (state) {
                case 2: // Menu
                    if (menuIndex > 0) {
                        menuIndex--;
                    }
                    redrawFlags = 0x20; // Draw menu
                    break;
            }
        }

        // DOWN
        if (keyCode == Canvas.KEY_NUM8 || keyAction == Canvas.DOWN) {
            switch (state) {
                case 2: // Menu
                    if (menuIndex < menuLast) {
                        menuIndex++;
                    }
                    redrawFlags = 0x20; // Draw menu
                    break;
            }
        }

        // Release menu / start / pause / (un)pause / game over
        if (keyCode == Canvas.KEY_NUM5 || keyAction == Canvas.FIRE) {
            if (paused == true) {
                paused = !paused;
            } else {
                switch (state) {
                    case 2: // Menu
                        if (menuIndex == startItem) {
                            state = 4;
                        } else if (menuIndex == musicItem) {
                            musicOn = !musicOn;
                            if (musicOn) {
                                menuItems[musicItem] = new StringBuffer().append("Music ( On)");
                            } else {
                                menuItems[musicItem] = new StringBuffer().append("Music (Off)");
                            }
                            redrawFlags = 0x20; // Draw menu
                        } else if (menuIndex == speedItem) {
                            redrawFlags = 0x20; // Draw menu
                            if (speedLevel == 6) {
                                menuItems[speedItem] = new StringBuffer().append("Speed (Medium)");
                                speedLevel = 4;
                            } else if (speedLevel == 4) {
                                menuItems[speedItem] = new StringBuffer().append("Speed ( Fast )");
                                speedLevel = 2;
                            } else if (speedLevel == 2) {
                                menuItems[speedItem] = new StringBuffer().append("Speed ( Slow )");
                                speedLevel = 6;
                            }
                        } else if (menuIndex == aboutItem) {
                            state = 32;
                        } else if (menuIndex == instructionsItem) {
                            state = 64;
                            redrawFlags = 0x20; // Draw menu
                            scrollLine = 0;
                            textEnded = false;
                        } else if (menuIndex == quitItem) {
                            midlet.destroyApp(false);
                        }
                        break;
                    case 4: // Play
                        flipSwitch();
                        break;
                    case 8: // Game over
                        if (System.currentTimeMillis() - frameStart > 2000) {
                            state = 2;
                        }
                        break;
                    case 32: // About
                        state = 2;
                        break;
                    case 64: // Instructions
                        textDone = false;
                        if (textEnded) {
                            state = 2;
                        }
                        break;
                }
            }
        }

        // # toggles music
        if (musicAvailable && (keyCode == Canvas.KEY_POUND || keyAction == Canvas.GAME_D)) {
            switch (state) {
                case 2: // Menu
                    musicOn = !musicOn;
                    if (musicOn) {
                        menuItems[musicItem] = new StringBuffer().append("Music ( On)");
                    } else {
                        menuItems[musicItem] = new StringBuffer().append("Music (Off)");
                    }
                    redrawFlags = 0x20; // Draw menu
                    break;
                case 4: // Play
                    if (musicOn) {
                        try {
                            musicPlayer.stop();
                            musicPlaying = false;
                            musicOn = false;
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            musicPlayer.setLoopCount(-1);
                            musicPlayer.start();
                            musicPlaying = true;
                            musicOn = true;
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    }

    public final void keyReleased(int keyCode) {
    }

    private void setLoadProgress(int progress) {
        loadProgress = progress;
        render();
    }

    public final void run() {

        int slot, ball;
        int i = 0;

        setLoadProgress(10);

        // Setup sound
        musicPlaying = musicAvailable = false;
        musicOn = false;
        try {
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            musicPlayer.realize();
            musicPlayer.prefetch();
            musicPlayer.setLoopCount(-1);
            musicOn = musicAvailable = true;
        } catch (Exception e) {
        }
        setLoadProgress(20);

        // Setup highscores
        try {
            recordStore = RecordStore.openRecordStore("highscore", true);
        } catch (Exception e) {
        }

        // Setup random
        random = new java.util.Random();
        random.setSeed(System.currentTimeMillis()); // Milliseconds since Jan 1st, 1970
        // Create random cache of 100 bits
        randomBits = new int[100];
        for (int j = 0; j < 100; j++) {
            randomBits[j] = Math.abs(random.nextInt()) % 2;
        }
        randomIndex = 0;

        // Setup balls
        ballX = new int[70];
        ballY = new int[70];
        ballVelocity = new int[70];
        ballState = new int[70];
        ballColor = new int[70];
        ballActive = new boolean[70];
        for (int j = 0; j < 70; j++) {
            ballX[j] = 384; // off screen
            ballY[j] = -128; // off screen
            ballVelocity[j] = 0; // 0 = falling down, non-0 = speed
            ballState[j] = 0;
            ballColor[j] = nextRandomBit();
            ballActive[j] = false;
        }
        currentBall = 0;

        // Setup slots
        slotSequence = new int[36]; // 2 ints per slot. Format: [slot][kind] [slot][kind]
        delays = new int[36];
        for (int j = 0; j < 9; j++) {
            slotSequence[j * 2] = j + 1;
        }
        for (int j = 9; j < 18; j++) {
            slotSequence[j * 2] = j - 8;
        }

        // Setup delays
        for (int j = 0; j < 36; j++) {
            delays[j] = 50 + Math.abs(random.nextInt()) % 150;
        }

        // Setup message
        messageText = new StringBuffer("");
        sleepTime = 0;
        ukkoX = 16;
        ukkoY = 96;
        ukkoFrame = 0;
        messageTicks = new int[109];
        messageDurations = new int[109];
        messages = new StringBuffer[109]; // Number of messages in queue
        queueIndex = 0;

        queueMessage(0, 400, new StringBuffer(""));
        queueMessage(1, 400, new StringBuffer("Welcome to"));
        queueMessage(2, 400, new StringBuffer("Sort'em DEMO"));
        queueMessage(5, 300, new StringBuffer("www.ballgames.example"));
        queueMessage(10, 200, new StringBuffer("Good luck!"));

        queueMessage(20, 100, new StringBuffer().append(goodIcon));

        queueMessage(60, 300, new StringBuffer("Ok, get ready"));
        queueMessage(70, 50, new StringBuffer("DON'T PANIC!!!"));

        queueMessage(99, 400, new StringBuffer().append(surpriseIcon));
        queueMessage(100, 400, this.ratingMarker);
        queueMessage(105, 30, new StringBuffer("SURPRISE!!!"));

        queueMessage(120, 200, new StringBuffer().append(greatIcon));
        queueMessage(125, 100, new StringBuffer("Buy full version"));
        queueMessage(135, 100, new StringBuffer("from www.ballgames.example"));
        queueMessage(145, 100, new StringBuffer("Only $1.95!"));
        queueMessage(169, 400, new StringBuffer("").append(goodIcon));
        queueMessage(170, 400, this.ratingMarker);
        queueMessage(175, 500, new StringBuffer("That's it"));
        queueMessage(180, 550, new StringBuffer("That's it"));
        queueMessage(181, 570, new StringBuffer("That's it"));
        queueMessage(182, 570, new StringBuffer("That's it"));
        queueMessage(183, 570, new StringBuffer("That's it"));
        queueMessage(184, 570, new StringBuffer("Demo over"));
        queueMessage(185, 570, new StringBuffer("Demo over"));
        queueMessage(186, 570, new StringBuffer("Demo over"));
        queueMessage(187, 570, new StringBuffer("Demo over"));
        queueMessage(188, 570, new StringBuffer("Demo over"));
        queueMessage(189, 570, new StringBuffer("Demo over"));
        queueMessage(190, 570, new StringBuffer("Demo over"));
        queueMessage(191, 570, new StringBuffer("Demo over"));
        queueMessage(192, 570, new StringBuffer("Demo over"));
        queueMessage(193, 570, new StringBuffer("Demo over"));
        queueMessage(194, 570, new StringBuffer("Demo over"));
        queueMessage(195, 570, new StringBuffer("Demo over"));
        queueMessage(196, 570, new StringBuffer("Demo over"));
        queueMessage(197, 570, new StringBuffer("Demo over"));
        queueMessage(198, 570, new StringBuffer("Demo over"));
        queueMessage(199, 570, new StringBuffer("Demo over"));
        queueMessage(200, 570, new StringBuffer("Demo over"));
        queueMessage(201, 570, new StringBuffer("Demo over"));
        queueMessage(202, 570, new StringBuffer("Demo over"));
        queueMessage(203, 570, new StringBuffer("Demo over"));
        queueMessage(204, 570, new StringBuffer("Demo over"));
        queueMessage(205, 570, new StringBuffer("Demo over"));
        queueMessage(206, 570, new StringBuffer("Demo over"));
        queueMessage(207, 570, new StringBuffer("Demo over"));
        queueMessage(208, 570, new StringBuffer("Demo over"));
        queueMessage(209, 570, new StringBuffer("Demo over"));
        queueMessage(210, 570, new StringBuffer("Demo over"));
        queueMessage(211, 570, new StringBuffer("Demo over"));
        queueMessage(212, 570, new StringBuffer("Demo over"));
        queueMessage(213, 570, new StringBuffer("Demo over"));
        queueMessage(214, 570, new StringBuffer("Demo over"));
        queueMessage(215, 570, new StringBuffer("Demo over"));
        queueMessage(216, 570, new StringBuffer("Demo over"));
        queueMessage(217, 570, new StringBuffer("Demo over"));
        queueMessage(218, 570, new StringBuffer("Demo over"));
        queueMessage(219, 570, new StringBuffer("Demo over"));
        queueMessage(220, 570, new StringBuffer("Demo over"));
        queueMessage(221, 570, new StringBuffer("Demo over"));
        queueMessage(222, 570, new StringBuffer("Demo over"));
        queueMessage(223, 570, new StringBuffer("Demo over"));
        queueMessage(224, 570, new StringBuffer("Demo over"));
        queueMessage(225, 570, new StringBuffer("Demo over"));
        queueMessage(226, 570, new StringBuffer("Demo over"));
        queueMessage(227, 570, new StringBuffer("Demo over"));
        queueMessage(228, 570, new StringBuffer("Demo over"));
        queueMessage(229, 570, new StringBuffer("Demo over"));
        queueMessage(230, 570, new StringBuffer("Demo over"));
        queueMessage(231, 570, new StringBuffer("Demo over"));
        queueMessage(232, 570, new StringBuffer("Demo over"));
        queueMessage(233, 570, new StringBuffer("Demo over"));
        queueMessage(234, 570, new StringBuffer("Demo over"));
        queueMessage(235, 570, new StringBuffer("Demo over"));
        queueMessage(236, 570, new StringBuffer("Demo over"));
        queueMessage(237, 570, new StringBuffer("Demo over"));
        queueMessage(238, 570, new StringBuffer("Demo over"));
        queueMessage(239, 570, new StringBuffer("Demo over"));
        queueMessage(240, 570, new StringBuffer("Demo over"));
        queueMessage(241, 570, new StringBuffer("Demo over"));
        queueMessage(242, 570, new StringBuffer("Demo over"));
        queueMessage(243, 570, new StringBuffer("Demo over"));
        queueMessage(244, 570, new StringBuffer("Demo over"));
        queueMessage(245, 570, new StringBuffer("Demo over"));
        queueMessage(246, 570, new StringBuffer("Demo over"));
        queueMessage(247, 570, new StringBuffer("Demo over"));
        queueMessage(248, 570, new StringBuffer("Demo over"));
        queueMessage(249, 570, new StringBuffer("Demo over"));
        queueMessage(250, 570, new StringBuffer("Demo over"));
        queueMessage(251, 570, new StringBuffer("Demo over"));
        queueMessage(252, 570, new StringBuffer("Demo over"));
        queueMessage(253, 570, new StringBuffer("Demo over"));
        queueMessage(254, 570, new StringBuffer("Demo over"));
        queueMessage(255, 570, new StringBuffer("Demo over"));
        queueMessage(256, 570, new StringBuffer("Demo over"));
        queueMessage(257, 570, new StringBuffer("Demo over"));
        queueMessage(258, 570, new StringBuffer("Demo over"));
        queueMessage(259, 570, new StringBuffer("Demo over"));
        queueMessage(260, 570, new StringBuffer("Demo over"));
        queueMessage(261, 570, new StringBuffer("Demo over"));
        queueMessage(262, 570, new StringBuffer("Demo over"));
        queueMessage(263, 570, new StringBuffer("Demo over"));
        queueMessage(264, 570, new StringBuffer("Demo over"));
        queueMessage(265, 570, new StringBuffer("Demo over"));
        queueMessage(266, 570, new StringBuffer("Demo over"));
        queueMessage(267, 570, new StringBuffer("Demo over"));
        queueMessage(268, 570, new StringBuffer("Demo over"));
        queueMessage(269, 570, new StringBuffer("Demo over"));
        queueMessage(270, 570, new StringBuffer("Demo over"));

        queueIndex = 0;

        setLoadProgress(20);

        // Screen definitions
        screenWidth = getWidth();
        screenHeight = getHeight();
        lineHeight = 11;
        charWidth = 6;

        try {

            backgroundImage = Image.createImage("/baggrund128.png");
            setLoadProgress(30);
            ballImage = Image.createImage("/grafik128.png");
            setLoadProgress(40);
            ukkoImage = Image.createImage("/ukko.png");
            setLoadProgress(50);
            temperImage = Image.createImage("/temper128.png");
            setLoadProgress(60);
            titleImage = Image.createImage("/titel128.png");
            setLoadProgress(70);
            fontImage = Image.createImage("/font128.png");
        } catch (Exception ex) {
        }

        // Control
        if (screenHeight < 158) {
            screenWidth = 128;
            screenHeight = 128;
            scoreX = 0;
            scoreY = 0;
            highScoreX = screenWidth - 16 - 1;
            highScoreY = 0;
            messageX = 64;
            messageY = screenHeight - lineHeight;
        } // Square 128x128 layout
        else {
            screenWidth = 128;
            screenHeight = 160;
            scoreX = 0;
            scoreY = screenHeight - lineHeight;
            highScoreX = screenWidth - 1;
            highScoreY = screenHeight - lineHeight;
            messageX = 64;
            messageY = screenWidth + 1;
        } // Tall layout, restricted to 128x160

        setLoadProgress(100);

        // Setup scrolltext
        visibleChars = screenWidth / charWidth + 1;
        scrollChars = new char[visibleChars];
        for (i = visibleChars; i > 0; i--) {
            scrollText.append(" ");
        }
        scrollText.append("   Welcome to Sort'em DEMO!    Use menu below to change game-settings.").append("   Press GAME D (or #) to toggle music on/off while playing.").append("         Sort'em is copyright ").append(authorName).append(" 2006.   Visit www.ballgames.example for more information.     ");
        for (i = visibleChars; i > 0; i--) {
            scrollText.append(" ");
        }

        // Setup offscreen
        offscreenImage = Image.createImage(screenWidth, screenHeight);
        offscreenGraphics = offscreenImage.getGraphics();

        loadHighScores();
        menuIndex = 0;
        menuItems = new StringBuffer[6];
        menuItems[menuIndex] = new StringBuffer().append("Start game");
        startItem = menuIndex;
        menuIndex++;
        menuItems[menuIndex] = new StringBuffer().append("Music ( On)");
        musicItem = menuIndex;
        menuIndex++;
        menuItems[menuIndex] = new StringBuffer().append("Speed (Medium)");
        speedItem = menuIndex;
        menuIndex++;
        menuItems[menuIndex] = new StringBuffer().append("Instructions");
        instructionsItem = menuIndex;
        menuIndex++;
        menuItems[menuIndex] = new StringBuffer().append("About");
        aboutItem = menuIndex;
        menuIndex++;
        menuItems[menuIndex] = new StringBuffer().append("Quit");
        quitItem = menuIndex;
        menuLast = menuIndex;
        menuIndex = 0;

        speedLevel = 4;
        setLoadProgress(101);

        // Wait some time before doing stuff
        if ((state & ~16) == 0) {
            render();
            try {
                Thread.currentThread().sleep(150);
            } catch (InterruptedException e) {
            }
            state |= 2; // Set next
        }

        for (;;) {
            redrawFlags = 0x20; // Draw menu
            if (musicOn) {
                menuItems[musicItem] = new StringBuffer().append("Music ( On)");
            } else {
                menuItems[musicItem] = new StringBuffer().append("Music (Off)");
            }
            for (;;) {
                if (state == 2) {
                    frameStart = System.currentTimeMillis();
                    render();
                    i = 2 * (Math.abs(random.nextInt()) % 18);
                    slot = slotSequence[i];
                    slotSequence[i] = slotSequence[swapIndex];
                    slotSequence[swapIndex] = slot;
                    sleepTime = 50 - (int) (System.currentTimeMillis() - frameStart);
                    if (sleepTime < 10) {
                        sleepTime = 10;
                    }
                    try {
                        Thread.currentThread().sleep(sleepTime);
                    } catch (InterruptedException e) {
                    }
                } else {
                    break;
                }
            }

            if (state == 32) {
                for (;;) {
                    if (state == 32) {
                        render();
                        try {
                            Thread.currentThread().sleep(200);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        break;
                    }
                }
            }

            if (state == 64) {
                for (;;) {
                    if (state == 64) {
                        render();
                        try {
                            Thread.currentThread().sleep(50);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        break;
                    }
                }
            }

            if ((state & 4) != 0) {

                // Game setup
                score = 0;
                messageCounter = 0;
                correctCount = 0;
                wrongCount = 0;
                messageDelay = 100;
                switchLeft = true;
                temper = 0;
                gravity = 10;
                scrollPos = 0;

                for (i = 0; i < 70; i++) {
                    resetBall(i);
                }
                currentBall = 0;

                queueIndex = 0;

                // Modify slots
                for (i = 0; i < 36; i += 2) {
                    if (slotSequence[i] == 1 || slotSequence[i] == 3 || slotSequence[i] == 8 || slotSequence[i] == 9) {
                        slotSequence[i + 1] = 10;
                    } else if (slotSequence[i] == 2) {
                        slotSequence[i + 1] = 11;
                    } else {
                        slotSequence[i + 1] = 12;
                    }
                }
                swapIndex = 0;

                redrawFlags = 0x2b;
                if (musicAvailable && musicOn) {
                    try {
                        musicPlayer.setLoopCount(-1);
                        musicPlayer.start();
                        musicPlaying = true;
                    } catch (Exception e) {
                    }
                }

                try {
                    Thread.currentThread().sleep(150);
                } catch (InterruptedException e) {
                }

                // Draw game
                render();

                lastTick = System.currentTimeMillis();
                roundStart = System.currentTimeMillis();
            }

            if ((state & 4) != 0) {  // Play game!
                for (;;) {

                    if ((state & 4) != 0) {  // Continue playing!

                        frameStart = System.currentTimeMillis();

                        // Spawn ball if requested
                        if ((int) (System.currentTimeMillis() - lastTick) > messageDelay * speedLevel) {
                            spawnBall();
                            lastTick = System.currentTimeMillis();
                        }

                        for (ball = currentBall; ballActive[ball];) {

                            moveBall(ball);

                            // Ball reached the ramp: send it left or right
                            if (ballY[ball] > 96000 && ballVelocity[ball] == 0) {
                                ballY[ball] = 96000;
                                if (switchLeft) {
                                    ballVelocity[ball] = -gravity;
                                } else {
                                    ballVelocity[ball] = gravity;
                                }
                                moveBall(ball);
                            }

                            if (ballX[ball] < 32000 || ballX[ball] > 64000) {

                                if (ballX[ball] < 32000 && ballColor[ball] == 0) {
                                    score += 10;
                                    correctCount++;
                                    redrawFlags |= 1; // Score
                                } else if (ballX[ball] > 64000 && ballColor[ball] == 1) {
                                    score += 10;
                                    correctCount++;
                                    redrawFlags |= 1; // Score
                                } else if (ballX[ball] < 32000 && ballColor[ball] == 1) {
                                    temper += screenWidth;
                                    wrongCount++;
                                    redrawFlags |= 2; // Temper
                                } else if (ballX[ball] > 64000 && ballColor[ball] == 0) {
                                    temper += screenWidth;
                                    wrongCount++;
                                    redrawFlags |= 2; // Temper
                                }
                                ballActive[ball] = false;

                                temper -= screenWidth / 10;
                                redrawFlags |= 2; // Temper
                                if (temper < 0) {
                                    temper = 0;
                                } else if (temper > screenWidth * 10) {
                                    state = 8;
                                }
                            }

                            // Circular buffer
                            if (--ball < 0) {
                                ball = 69;
                            }
                        }

                        // Update message board and Ukko
                        updateAnimation();

                        redrawFlags |= 16; // sprites

                        render();

                        // Animate "Paused"
                        // Ensure correct events when a save is triggered
                        if ((state & 16) != 0) {
                            pauseStart = System.currentTimeMillis();

                            paused = true;
                            while (paused) {
                                redrawFlags = 63; // No Mask! Draw All!
                                render();
                                try {
                                    Thread.currentThread().sleep(200);
                                } catch (InterruptedException e) {
                                }
                            }

                            redrawFlags = 63; // No Mask! Draw All!
                            if (musicOn) {
                                try {
                                    musicPlayer.setLoopCount(-1);
                                    musicPlayer.start();
                                    musicPlaying = true;
                                } catch (Exception e) {
                                }
                            }
                            render();
                            try {
                                Thread.currentThread().sleep(200);
                            } catch (InterruptedException e) {
                            }

                            // Correct times
                            roundStart += (System.currentTimeMillis() - pauseStart);
                            lastTick += (System.currentTimeMillis() - pauseStart);
                            frameStart += (System.currentTimeMillis() - pauseStart);

                        }

                        // Fixed delay :D
                        try {
                            Thread.currentThread().sleep(20);
                        } catch (InterruptedException e) {
                        }

                        gravity = ((int) (System.currentTimeMillis() - frameStart)) * 112;

                    } else {
                        break;
                    }
                }
            }

            if ((state & 8) != 0) {

                messageText = new StringBuffer().append("DEMO OVER");
                redrawFlags = 63;
                render();

                try {
                    Thread.currentThread().sleep(2000);
                } catch (InterruptedException e) {
                }

                if (speedLevel == 2 && score > highScoreFast) {
                    highScoreFast = score;
                    saveHighScores();
                }
                if (speedLevel == 4 && score > highScoreMedium) {
                    highScoreMedium = score;
                    saveHighScores();
                }
                if (speedLevel == 6 && score > highScoreSlow) {
                    highScoreSlow = score;
                    saveHighScores();
                }
            }
            while ((state & 8) != 0) {
                redrawFlags = 63;
                render();
                try {
                    Thread.currentThread().sleep(200);
                } catch (InterruptedException e) {
                }
            }

            if (musicAvailable && musicPlaying) {
                try {
                    musicPlayer.setMediaTime(-1);
                } catch (Exception mediaerror) { }
                try {
                    musicPlayer.stop();
                    musicPlaying = false;
                } catch (Exception e) {
                }
            }
            try {
                musicPlayer.setMediaTime(-1);
            } catch (Exception mediaerror) { }
        }
    }

    private StringBuffer buildRatingText() {
        int accuracy = accuracy();
        correctCount = 0;
        wrongCount = 0;
        StringBuffer retval = new StringBuffer();
        if (accuracy < 79) {
            retval.append(poorIcon).append(" Very poor");
        } else if (accuracy <= 81) {
            retval.append(poorIcon).append(" Not good at all");
        } else if (accuracy <= 83) {
            retval.append(poorIcon).append(" Not impressive");
        } else if (accuracy <= 85) {
            retval.append(poorIcon).append(" Pretty lousy");
        } else if (accuracy <= 87) {
            retval.append(okIcon).append(" Not so good");
        } else if (accuracy <= 89) {
            retval.append(okIcon).append(" You can do better");
        } else if (accuracy <= 91) {
            retval.append(goodIcon).append(" Not bad");
        } else if (accuracy <= 93) {
            retval.append(goodIcon).append(" Nicely done");
        } else if (accuracy <= 95) {
            retval.append(goodIcon).append(" Cool");
        } else if (accuracy <= 97) {
            retval.append(greatIcon).append(" Very nice!");
        } else if (accuracy <= 99) {
            retval.append(greatIcon).append(" You're on fire!");
        } else if (accuracy == 100) {
            retval.append(perfectIcon).append(" Flawless!!!");
        }
        return retval;
    }

    private int accuracy() {
        if (correctCount + wrongCount == 0) {
            return 100;
        }
        return (100 * correctCount) / (correctCount + wrongCount);
    }

    private void moveUkko(int frame) {
        ukkoFrame = frame;
        if (ukkoFrame < 16) {
            ukkoX = 32 - ((frame * 16) % 128);
            ukkoY = (5 * 16) - ((frame * 16) / 128) * 16;
        } else if (ukkoFrame < 30) {
            ukkoX = 32 - (((frame - 16) * 16) % 128);
            ukkoY = (64) - ((((frame - 16) * 16) / 128) * 31);
        } else {
            ukkoX = 16 - (((frame - 27) * 32) % 128);
            ukkoY = (33) - ((((frame - 27) * 32) / 128) * 31);
        }
        redrawFlags |= 4;
    }

    public final void hideNotify() {
        state |= 16;
        try {
            musicPlayer.stop();
            musicPlaying = false;
        } catch (Exception e) {
        }
    }

    public final void showNotify() {
        state &= ~16;
    }

    private void flipSwitch() {
        switchLeft = !switchLeft;
    }

    private int nextRandomBit() {
        int retval = randomBits[randomIndex];
        randomIndex++;
        if (randomIndex > 99) {
            randomIndex = 0;
        }
        return retval;
    }

    private void spawnBall() {
        currentBall++;
        messageCounter++;
        if (currentBall >= 70) {
            currentBall = 0;
        }
        resetBall(currentBall);
        ballActive[currentBall] = true;
    }

    private void resetBall(int ball) {
        ballColor[ball] = nextRandomBit();
        ballX[ball] = 48000;
        ballY[ball] = -16000;
        ballVelocity[ball] = 0;
        ballActive[ball] = false;
    }

    private void moveBall(int ball) {
        if (ballVelocity[ball] == 0) {
            ballY[ball] += gravity;
        } else {
            ballX[ball] += ballVelocity[ball];
        }
    }

    private void loadHighScores() {
        if (recordStore == null) {
            return;
        }

        try {
            if (recordStore.getNumRecords() == 0) {

                // Generate dummy record
                byte[] record = null;
                ByteArrayOutputStream baStream = new ByteArrayOutputStream(18);
                DataOutputStream dataStream = new DataOutputStream(baStream);

                try {
                    dataStream.writeInt(0);
                    dataStream.writeInt(0);
                    dataStream.writeInt(0);
                } catch (IOException e) {
                }
                record = baStream.toByteArray();
                recordId = recordStore.addRecord(record, 0, record.length);

            } else {

                // Find last record ID
                recordId = recordStore.getNextRecordID();
                if (recordId > 0) {
                    recordId--;
                }

                // Load highscore from record
                byte[] record = recordStore.getRecord(recordId);
                if (record != null) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(record);
                    DataInputStream dataStream = new DataInputStream(bais);
                    highScoreFast = dataStream.readInt();
                    highScoreMedium = dataStream.readInt();
                    highScoreSlow = dataStream.readInt();
                } else {
                    highScoreFast = 0;
                    highScoreMedium = 0;
                    highScoreSlow = 0;
                }
            }
        } catch (Exception ex) {
        }
    }

    private void saveHighScores() {
        if (recordStore == null) {
            return;
        }
        try {
            recordStore.deleteRecord(recordId); // Remove current highscoreRecord before inserting a new one
            byte[] record = null;
            ByteArrayOutputStream baStream = new ByteArrayOutputStream(18);
            DataOutputStream dataStream = new DataOutputStream(baStream);
            dataStream.writeInt(highScoreFast);
            dataStream.writeInt(highScoreMedium);
            dataStream.writeInt(highScoreSlow);
            record = baStream.toByteArray();
            recordId = recordStore.addRecord(record, 0, record.length);
        } catch (Exception e) {
        }
    }

    private void drawText(Graphics g, StringBuffer text, int x, int y, int anchor) {
        // Manual anchoring
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= text.length() * charWidth;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x -= text.length() * 3;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= lineHeight;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= 5;
        }

        for (int i = 0; i < text.length(); i++) {
            g.setClip(x, y, 7, 11);
            g.drawImage(fontImage, x - ((text.charAt(i) * 7) % 126), y - (((text.charAt(i) * 7) / 126) * 11), Graphics.LEFT | Graphics.TOP);
            x += charWidth;
        }
    }
    public int scrollLine;

    // Draws one page of word-wrapped text; character 31 starts a new line
    private void drawWrappedText(Graphics g, String text, int x) {
        StringBuffer lineBuffer = new StringBuffer("");
        int beginFrom = 0,
         space = 0,
         nline = 0,
         totalLength = text.length(),
         line = 0,
         lineY = 0,
         quit = 0;
        while (quit == 0) {
            while (nline == 0) {
                int newSpace = text.substring(beginFrom).indexOf(' ') + beginFrom;
                int newNline = text.substring(beginFrom).indexOf((char) 31) + beginFrom;
                if (newSpace < totalLength) {
                    space = newSpace + 1;
                }
                if (newNline < newSpace && newNline >= beginFrom) {
                    space = newNline + 1;
                } else {
                    newNline = 0;
                }
                if (beginFrom == space) {
                    space = totalLength;
                    nline = 1;
                    quit = 1;
                    textEnded = true;
                }
                int spaceWidth = lineBuffer.length() * charWidth + text.substring(beginFrom, space).length() * charWidth;
                if (spaceWidth < screenWidth) {
                    if (newNline >= beginFrom) {
                        lineBuffer.append(text.substring(beginFrom, space - 1));
                        beginFrom = space;
                        nline = 1;
                    } else {
                        lineBuffer.append(text.substring(beginFrom, space));
                        beginFrom = space;
                    }
                } else {
                    nline = 1;
                }
            }
            if (line >= scrollLine) {
                drawText(g, lineBuffer, x, lineY, Graphics.TOP | Graphics.LEFT);
                lineY += lineHeight;
            }
            // Start new line
            lineBuffer = new StringBuffer("");
            line++;
            nline = 0;
            // New page
            if (line >= scrollLine + (screenHeight / lineHeight)) {
                quit = 1;
            }
        }
        textDone = true;
        scrollLine = line;
    }

    private void queueMessage(int tick, int duration, StringBuffer message) {
        messageTicks[queueIndex] = tick;
        messageDurations[queueIndex] = duration;
        messages[queueIndex] = message;
        queueIndex++;
    }

    // Show the next queued message when its tick is reached, and animate Ukko
    private void updateAnimation() {
        if (messageCounter == messageTicks[queueIndex]) {
            messageDelay = messageDurations[queueIndex];
            if (messages[queueIndex].equals(ratingMarker)) {
                messageText = buildRatingText();
            } else {
                messageText = messages[queueIndex];
            }
            queueIndex++;
            if (queueIndex > messages.length - 1) {
                queueIndex--;
            }
            redrawFlags |= 8; // Message
            if (queueIndex > 18) {
                state = 8;
            }
        }
        int time = (int) (System.currentTimeMillis() - roundStart) / 100;
        if (time > 355) {
            if (time < 360) {
                moveUkko(1);
            } else if (time < 398) {
                moveUkko(2);
            } else if (time < 408) {
                moveUkko(1);
            } else if (time < 410) {
                moveUkko(2);
            } else if (time < 412) {
                moveUkko(3);
            } else if (time < 414) {
                moveUkko(4);
            } else if (time < 420) {
                moveUkko(5);
            } else if (time < 422) {
                moveUkko(6);
            } else if (time < 424) {
                moveUkko(7);
            } else if (time < 500) {
                moveUkko(16);
            } else if (time < 503) {
                moveUkko(28);
            } else if (time < 506) {
                moveUkko(29);
            } else if (time < 509) {
                moveUkko(30);
            } else {
                moveUkko(31);
            }
        } else {
            moveUkko(0);
        }
    }

    // Custom renderer
    private void render() {
        switch (state) {
            case 0: // Loading
                screenGraphics.setClip(0, 0, getWidth(), getHeight());
                screenGraphics.setColor(0x3E1D08);
                screenGraphics.fillRect(0, 0, getWidth(), getHeight());

                if (loadProgress < 101) {
                    screenGraphics.setColor(0xEEEEEE);
                    screenGraphics.drawString("Loading", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
                    screenGraphics.fillRect(0, getHeight() / 2 + 20, getWidth() * loadProgress / 100, 10);
                }
                break;

            case 2: // Menu
                offscreenGraphics.setClip(0, lineHeight, screenWidth, screenHeight);
                offscreenGraphics.setColor(0x3E1D08);

                // Draw MENU
                if (redrawFlags == 0x20) {
                    offscreenGraphics.fillRect(0, lineHeight, screenWidth, screenHeight - lineHeight);
                    // Draw background to fix icons etc
                    offscreenGraphics.setClip(0, 0, screenWidth, screenHeight);
                    offscreenGraphics.drawImage(titleImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);

                    // Score and highscore title
                    drawText(offscreenGraphics, new StringBuffer("Score"), 0, 64, Graphics.LEFT | Graphics.BOTTOM);
                    drawText(offscreenGraphics, new StringBuffer("Highscore"), screenWidth, 64, Graphics.RIGHT | Graphics.BOTTOM);
                    // Score and highscore value
                    drawText(offscreenGraphics, new StringBuffer("00000").delete(5 - new StringBuffer().append(score).length(), 5).append(score), 0, 64 + lineHeight, Graphics.LEFT | Graphics.BOTTOM);
                    if (speedLevel == 2) {
                        drawText(offscreenGraphics, new StringBuffer("00000").delete(5 - new StringBuffer().append(highScoreFast).length(), 5).append(highScoreFast), screenWidth - 1, 64 + lineHeight, Graphics.RIGHT | Graphics.BOTTOM);
                    } else if (speedLevel == 4) {
                        drawText(offscreenGraphics, new StringBuffer("00000").delete(5 - new StringBuffer().append(highScoreMedium).length(), 5).append(highScoreMedium), screenWidth - 1, 64 + lineHeight, Graphics.RIGHT | Graphics.BOTTOM);
                    } else if (speedLevel == 6) {
                        drawText(offscreenGraphics, new StringBuffer("00000").delete(5 - new StringBuffer().append(highScoreSlow).length(), 5).append(highScoreSlow), screenWidth - 1, 64 + lineHeight, Graphics.RIGHT | Graphics.BOTTOM);
                    }


                    // Menu
                    drawText(offscreenGraphics, menuItems[menuIndex], 64, 32, Graphics.TOP | Graphics.HCENTER); // Current text
                    if( menuIndex>0 ) drawText(offscreenGraphics, new StringBuffer().append((char)128), 64, 32-lineHeight, Graphics.TOP | Graphics.HCENTER); // Arrow up
                    if( menuIndex<menuLast ) drawText(offscreenGraphics, new StringBuffer().append((char)129), 64, 32+lineHeight, Graphics.TOP | Graphics.HCENTER); // Arrow down
                }

                // Scrolltext
                offscreenGraphics.setClip(0, 0, screenWidth, lineHeight);
                offscreenGraphics.setColor(0x3E1D08);
                offscreenGraphics.fillRect(0, 0, screenWidth, lineHeight);
                scrollText.getChars(scrollPos, scrollPos + visibleChars, scrollChars, 0);
                drawText(offscreenGraphics, new StringBuffer().append(scrollChars), scrollOffset, 0, Graphics.TOP | Graphics.LEFT);
                scrollOffset -= 2;
                if (scrollOffset < -1 * charWidth) {
                    scrollOffset += charWidth;
                    scrollPos += 1;
                }
                if (scrollPos > scrollText.length() - visibleChars) {
                    scrollPos = 0;
                }

                screenGraphics.setClip(0, 0, screenWidth, screenHeight);
                screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                redrawFlags = 0x0000;

                break;
            case 64: // Instructions
                if (textDone == false) {
                    screenGraphics.setColor(0x3E1D08);
                    screenGraphics.setClip(0, 0, screenWidth, screenHeight);
                    screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                    drawWrappedText(screenGraphics, "Instructions\u001f\u001f" + "As a low-paid employee at The Underground Ball Factories (TUBF), you are placed at the workstation no one wants to run: 'The Sorter'. It is not a popular station amongst your co-workers, mainly because the factory produces an unbelievable amount of red and blue balls to be sorted at a very unstable pace, but also because of Ukko; a caveman who's lived in the cave for 2000 years before TUBF placed a ball-factory in his home. Being as annoyed as the next man would be when someone places a ball-factory in his home, Ukko does whatever he can to distract you from doing your job and make your boss fire you.\u001f\u001f" + "You hold in your hands a switch button that controls a ramp. This ramp guides the balls either to the left or right, depending on the switch control of course. Your job is simple: Control the ramp with the switch button, so that red balls are guided into the red pipe, and the blue balls are guided into the blue pipe. You earn 10 points for each ball you sort correctly, but misguided balls will make your boss angry, and if your boss gets too angry you will loose your job. ", 0);
                }
                redrawFlags = 0x20; // Draw everything
                break;
            case 4: // Play
            case 8: // Game over

                if ((redrawFlags & 0x20) != 0) {
                    // New blank background
                    screenGraphics.setColor(0x3E1D08);
                    screenGraphics.setClip(0, 0, getWidth(), getHeight());
                    screenGraphics.fillRect(0, 0, getWidth(), getHeight());
                }

                offscreenGraphics.setColor(0x3E1D08);
                offscreenGraphics.setClip(0, 0, screenWidth, screenHeight);
                offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);

                // Background
                offscreenGraphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                // Score & Highscore
                if ((redrawFlags & 0x20) != 0) {

                    // Draw Highscore
                    if (speedLevel == 2) {
                        drawText(offscreenGraphics, new StringBuffer("00000").delete(5 - new StringBuffer().append(highScoreFast).length(), 5).append(highScoreFast), highScoreX, highScoreY, Graphics.RIGHT | Graphics.TOP);
                    } else if (speedLevel == 4) {
                        drawText(offscreenGraphics, new StringBuffer("00000").delete(5 - new StringBuffer().append(highScoreMedium).length(), 5).append(highScoreMedium), highScoreX, highScoreY, Graphics.RIGHT | Graphics.TOP);
                    } else if (speedLevel == 6) {
                        drawText(offscreenGraphics, new StringBuffer("00000").delete(5 - new StringBuffer().append(highScoreSlow).length(), 5).append(highScoreSlow), highScoreX, highScoreY, Graphics.RIGHT | Graphics.TOP);
                    }

                    // Draw "Score" and "Highscore"
                    if (screenHeight > screenWidth) {
                        drawText(offscreenGraphics, new StringBuffer("Score"), scoreX, scoreY - lineHeight + 1, Graphics.TOP | Graphics.LEFT);
                        drawText(offscreenGraphics, new StringBuffer("Highscore"), highScoreX, highScoreY - lineHeight + 1, Graphics.RIGHT | Graphics.TOP);
                    }
                }

                // Display temper
                if ((redrawFlags & 0x0008) != 0 || (redrawFlags & 0x0002) != 0) {
                    offscreenGraphics.setClip(112, screenWidth - (temper / 10), 16, temper / 10);
                    offscreenGraphics.drawImage(temperImage, 112, 0, Graphics.TOP | Graphics.LEFT);

                    // Display message
                    offscreenGraphics.setClip(0, 0, screenWidth, screenHeight);
                    drawText(offscreenGraphics, new StringBuffer().append(messageText), messageX, messageY, Graphics.TOP | Graphics.HCENTER);
                }

                if ((redrawFlags & 1) != 0) {
                    // Display score
                    drawText(offscreenGraphics, new StringBuffer("00000").delete(5 - new StringBuffer().append(score).length(), 5).append(score), scoreX, scoreY, Graphics.TOP | Graphics.LEFT);
                }

                // Draw balls
                if ((redrawFlags & 0x10) != 0) {
                    // Draw balls
                    drawBall = currentBall;
                    while (ballActive[drawBall]) {
                        offscreenGraphics.setClip(ballX[drawBall] / 1000, ballY[drawBall] / 1000, 16, 16);
                        offscreenGraphics.drawImage(ballImage, (ballX[drawBall] / 1000) - (ballColor[drawBall] * 16), ballY[drawBall] / 1000, Graphics.TOP | Graphics.LEFT);
                        drawBall--;
                        if (drawBall < 0) {
                            drawBall = 69;
                        }
                    }

                    // Draw ramp
                    offscreenGraphics.setClip(32, 96, 16, 16);
                    offscreenGraphics.drawImage(ballImage, 32, 64, Graphics.TOP | Graphics.LEFT);
                    offscreenGraphics.setClip(64, 96, 16, 16);
                    offscreenGraphics.drawImage(ballImage, 48, 64, Graphics.TOP | Graphics.LEFT);

                    // Draw ramp switch piece
                    offscreenGraphics.setClip(48, 96, 16, 16);
                    if (switchLeft) {
                        offscreenGraphics.drawImage(ballImage, 48, 80, Graphics.TOP | Graphics.LEFT);
                    } else {
                        offscreenGraphics.drawImage(ballImage, 32, 80, Graphics.TOP | Graphics.LEFT);
                    }
                }

                // Draw ukko
                if ((redrawFlags & 4) != 0) {
                    offscreenGraphics.setClip(0, 0, screenWidth, screenHeight);
                    if (ukkoFrame < 16) {
                        offscreenGraphics.setClip(32, 80, 16, 16);
                        offscreenGraphics.drawImage(ukkoImage, ukkoX, ukkoY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (ukkoFrame < 30) {
                        offscreenGraphics.setClip(32, 65, 16, 31);
                        offscreenGraphics.drawImage(ukkoImage, ukkoX, ukkoY - 31, Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        offscreenGraphics.setClip(16, 65, 32, 31);
                        offscreenGraphics.drawImage(ukkoImage, ukkoX, ukkoY - 31, Graphics.TOP | Graphics.LEFT);
                    }
                }

                if (paused) {
                    // Display message
                    offscreenGraphics.setClip(0, 0, screenWidth, screenHeight);
                    drawText(offscreenGraphics, new StringBuffer().append("Press 5 to resume"), screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
                }

                // Flush buffer to graphics
                if( (redrawFlags & 0x20) == 0 && paused == false ) {
                    if ((redrawFlags & 1) != 0) { // Score
                        screenGraphics.setClip(scoreX, scoreY, 48, 16);
                        screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    }
                    if ((redrawFlags & 2) != 0) { // temper
                        screenGraphics.setClip(112, 0, 16, screenWidth);
                        screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    }
                    if ((redrawFlags & 4) != 0) { // ukko
                        screenGraphics.setClip(16, 65, 32, 31);
                        screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    }
                    if ((redrawFlags & 8) != 0) {
                        screenGraphics.setClip(0, messageY, 128, lineHeight);
                        screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    } // messagetext
                    screenGraphics.setClip(48, 0, 16, 96);
                    screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT); // balls
                    screenGraphics.setClip(32, 96, 48, 16);
                    screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT); // ramp
                } else {
                    screenGraphics.setClip(0, 0, screenWidth, screenHeight);
                    screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                }

                redrawFlags = 0x0000; // clean redrawflags

                break;
            case 32: // About
                offscreenGraphics.setColor(0x3E1D08);
                offscreenGraphics.setClip(0, 0, screenWidth, screenHeight);
                offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
                // Draw background to fix icons etc
                offscreenGraphics.drawImage(titleImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
                // Text
                drawText(offscreenGraphics, new StringBuffer("Sort'em DEMO"), screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                drawText(offscreenGraphics, new StringBuffer("by"), screenWidth / 2, MENU_STEP, Graphics.TOP | Graphics.HCENTER);
                drawText(offscreenGraphics, authorName, screenWidth / 2, MENU_STEP * 2, Graphics.TOP | Graphics.HCENTER);
                drawText(offscreenGraphics, new StringBuffer("www.ballgames.example"), screenWidth / 2, MENU_STEP * 3, Graphics.TOP | Graphics.HCENTER);

                screenGraphics.setClip(0, 0, screenWidth, screenHeight);
                screenGraphics.drawImage(offscreenImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                redrawFlags = 0x0000;
                break;
        }


        flushGraphics();
    }
}
