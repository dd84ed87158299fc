package standin;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.WinDef;

/**
 * The control calls of the Windows stand-in (stubs/native/windows.c), with which the game
 * stand-in and the tests act as the game and the player, and read back what the mod did.
 */
public interface Windows extends Library {

    Windows INSTANCE = Native.load("user32", Windows.class);

    WinDef.HWND StubCreateWindow(String title, String className);

    void StubDestroyWindow(WinDef.HWND hWnd);

    /** One attribute byte (Imm32.ATTR_*) a character. */
    void StubCompose(char[] text, byte[] attributes, int length);

    /** Candidates separated by '\n'; an empty list closes the candidate window. */
    void StubCandidates(char[] candidates, int length, int selection);

    void StubCommit();

    int StubComposition(char[] buffer, int length);

    boolean StubAttached();

    int StubConversion();

    boolean StubCandidatesOpen();

    int StubKeysSent();

    int StubLastKey();

    long StubSetContextLParam();

    int StubGameMessage();

    /**
     * JNA and the JDK read os.name once, when they start: they start first, then the mod is shown
     * a Windows host, unless the real name is kept.
     */
    static void start(boolean keepOsName) {
        INSTANCE.StubAttached();
        if (!keepOsName) {
            System.setProperty("os.name", "Windows 10");
        }
    }
}
