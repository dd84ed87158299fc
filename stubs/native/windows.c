/*
 * Stand-in for Windows' user32 and imm32: the game's windows and one IME, built for JNA as
 * libuser32.so with libImm32.so linked to it, so that both names share this state. Each API that
 * the mod calls does its Windows job on that state; the Stub* functions are this stand-in's own
 * control calls, with which the game stand-in and the tests act as the game and the player.
 */
#include <stdint.h>
#include <string.h>
#include <unistd.h>

#define GWL_WNDPROC (-4)
#define WM_IME_STARTCOMPOSITION 0x010D
#define WM_IME_ENDCOMPOSITION 0x010E
#define WM_IME_COMPOSITION 0x010F
#define WM_IME_SETCONTEXT 0x0281
#define WM_IME_NOTIFY 0x0282
#define GCS_COMPSTR 0x0008
#define GCS_COMPATTR 0x0010
#define GCS_RESULTSTR 0x0800
#define IMN_CHANGECANDIDATE 3
#define IMN_CLOSECANDIDATE 4
#define IMN_OPENCANDIDATE 5
#define NI_COMPOSITIONSTR 21
#define CPS_CANCEL 4
#define ISC_SHOWUIALL 0xC000000F
#define INPUT_KEYBOARD 1
#define PAGE_SIZE 9

typedef intptr_t (*WNDPROC)(void *, unsigned, uintptr_t, intptr_t);
typedef int (*WNDENUMPROC)(void *, void *);

typedef struct {
    uint16_t comp[256], result[256];
    uint8_t attr[256];
    int compLen, resultLen, composing, open, conversion, sentence, candOpen;
    uint32_t candList[1024]; /* a CANDIDATELIST as Windows lays it out */
} Ime;

typedef struct {
    uint16_t title[128], className[128];
    int pid, alive;
    WNDPROC proc;
    Ime *himc;
} Window;

/* Windows' LONG is C's long, as JNA's WinDef.LONG takes it on this platform. */
typedef struct {
    uint32_t type;
    union {
        struct { long dx, dy; uint32_t mouseData, dwFlags, time; uintptr_t extra; } mi;
        struct { uint16_t wVk, wScan; uint32_t dwFlags, time; uintptr_t extra; } ki;
        struct { uint32_t uMsg; uint16_t wParamL, wParamH; } hi;
    } input;
} INPUT;

static Ime ime = { .open = 1, .conversion = 1 };
static Window windows[64];
static int windowCount;
static Window *foreground, *game;
static intptr_t setContextLParam = -1; /* -1 until DefWindowProc gets WM_IME_SETCONTEXT */
static unsigned gameMessage;
static int keys, lastKey;

int IsWindow(Window *w) { return w >= windows && w < windows + windowCount && w->alive; }

static intptr_t send(unsigned msg, uintptr_t wParam, intptr_t lParam) {
    return IsWindow(game) && game->proc ? game->proc(game, msg, wParam, lParam) : 0;
}

static int copyText(const uint16_t *text, uint16_t *buf, int max) {
    int n = 0;
    if (max <= 0) return 0;
    for (; text[n] && n < max - 1; n++) buf[n] = text[n];
    buf[n] = 0;
    return n;
}

int EnumWindows(WNDENUMPROC callback, void *data) {
    for (int i = 0; i < windowCount; i++)
        if (windows[i].alive && !callback(&windows[i], data)) return 0;
    return 1;
}

int GetWindowTextW(Window *w, uint16_t *buf, int max) { return IsWindow(w) ? copyText(w->title, buf, max) : 0; }
int GetClassNameW(Window *w, uint16_t *buf, int max) { return IsWindow(w) ? copyText(w->className, buf, max) : 0; }

unsigned GetWindowThreadProcessId(Window *w, int *pid) {
    if (!IsWindow(w)) return 0;
    if (pid) *pid = w->pid;
    return w->pid;
}

intptr_t GetWindowLongPtrW(Window *w, int index) { return IsWindow(w) && index == GWL_WNDPROC ? (intptr_t) w->proc : 0; }

intptr_t SetWindowLongPtrW(Window *w, int index, WNDPROC proc) {
    intptr_t old = GetWindowLongPtrW(w, index);
    if (old) w->proc = proc;
    return old;
}

int GetWindowLongW(Window *w, int index) { return (int) GetWindowLongPtrW(w, index); }
int SetWindowLongW(Window *w, int index, WNDPROC proc) { return (int) SetWindowLongPtrW(w, index, proc); }

intptr_t CallWindowProcW(WNDPROC proc, Window *w, unsigned msg, uintptr_t wParam, intptr_t lParam) {
    return proc ? proc(w, msg, wParam, lParam) : 0;
}

intptr_t DefWindowProcW(Window *w, unsigned msg, uintptr_t wParam, intptr_t lParam) {
    if (msg == WM_IME_SETCONTEXT) setContextLParam = lParam;
    return 0;
}

/* The game's own window procedure: it records what reaches it and leaves the rest to DefWindowProc. */
static intptr_t gameProc(void *w, unsigned msg, uintptr_t wParam, intptr_t lParam) {
    gameMessage = msg;
    return DefWindowProcW(w, msg, wParam, lParam);
}

Window *SetActiveWindow(Window *w) {
    Window *old = foreground;
    if (!IsWindow(w)) return 0;
    foreground = w;
    if (w->proc) w->proc(w, WM_IME_SETCONTEXT, 1, (intptr_t) ISC_SHOWUIALL);
    return old;
}

Window *GetForegroundWindow(void) { return foreground; }

/* This stand-in's keyboard layout has no scan codes: 0 is Windows' answer for no translation. */
unsigned MapVirtualKeyA(unsigned code, unsigned mapType) { return 0; }

unsigned SendInput(unsigned count, INPUT *inputs, int size) {
    if (size != (int) sizeof(INPUT)) return 0;
    for (unsigned i = 0; i < count; i++)
        if (inputs[i].type == INPUT_KEYBOARD) { keys++; lastKey = inputs[i].input.ki.wVk; }
    return count;
}

Ime *ImmGetContext(Window *w) { return IsWindow(w) ? w->himc : 0; }
int ImmReleaseContext(Window *w, Ime *himc) { return 1; }

Ime *ImmAssociateContext(Window *w, Ime *himc) {
    Ime *old;
    if (!IsWindow(w)) return 0;
    old = w->himc;
    w->himc = himc;
    return old;
}

int ImmGetOpenStatus(Ime *himc) { return himc ? himc->open : 0; }

int ImmSetOpenStatus(Ime *himc, int open) {
    if (!himc) return 0;
    himc->open = open;
    return 1;
}

int ImmGetConversionStatus(Ime *himc, int *conversion, int *sentence) {
    if (!himc) return 0;
    if (conversion) *conversion = himc->conversion;
    if (sentence) *sentence = himc->sentence;
    return 1;
}

int ImmSetConversionStatus(Ime *himc, int conversion, int sentence) {
    if (!himc) return 0;
    himc->conversion = conversion;
    himc->sentence = sentence;
    return 1;
}

long ImmGetCompositionStringW(Ime *himc, unsigned index, void *buf, unsigned len) {
    const void *data;
    long size;
    if (!himc) return 0;
    if (index == GCS_COMPSTR) { data = himc->comp; size = himc->compLen * 2; }
    else if (index == GCS_COMPATTR) { data = himc->attr; size = himc->compLen; }
    else if (index == GCS_RESULTSTR) { data = himc->result; size = himc->resultLen * 2; }
    else return -2; /* IMM_ERROR_GENERAL */
    if (!buf || !len) return size;
    if (size > (long) len) size = len;
    memcpy(buf, data, size);
    return size;
}

unsigned ImmGetCandidateListW(Ime *himc, unsigned index, void *buf, unsigned len) {
    unsigned size = himc && himc->candOpen && index == 0 ? himc->candList[0] : 0;
    if (!buf || !len || !size) return size;
    if (len < size) return 0;
    memcpy(buf, himc->candList, size);
    return size;
}

int ImmNotifyIME(Ime *himc, unsigned action, unsigned index, unsigned value) {
    if (!himc || action != NI_COMPOSITIONSTR || index != CPS_CANCEL) return 0;
    if (himc->composing) {
        himc->compLen = 0;
        himc->composing = 0;
        send(WM_IME_COMPOSITION, 0, 0);
        send(WM_IME_ENDCOMPOSITION, 0, 0);
    }
    return 1;
}

Window *StubCreateWindow(const char *title, const char *className) {
    Window *w;
    if (windowCount == 64) return 0;
    w = &windows[windowCount++];
    for (int i = 0; i < 127 && title[i]; i++) w->title[i] = (unsigned char) title[i];
    for (int i = 0; i < 127 && className[i]; i++) w->className[i] = (unsigned char) className[i];
    w->pid = getpid();
    w->alive = 1;
    w->proc = gameProc;
    w->himc = &ime;
    return foreground = game = w;
}

void StubDestroyWindow(Window *w) {
    if (!IsWindow(w)) return;
    w->alive = 0;
    if (foreground == w) foreground = 0;
}

int StubAttached(void) { return IsWindow(game) && game->himc == &ime; }

/* Types a composition: one attribute byte (ATTR_*) a character. */
void StubCompose(const uint16_t *text, const uint8_t *attr, int len) {
    if (!StubAttached() || len > 255) return;
    if (!ime.composing) {
        ime.composing = 1;
        send(WM_IME_STARTCOMPOSITION, 0, 0);
        if (!ime.composing) return; /* cancelled */
    }
    memcpy(ime.comp, text, len * 2);
    memcpy(ime.attr, attr, len);
    ime.compLen = len;
    send(WM_IME_COMPOSITION, len ? text[len - 1] : 0, GCS_COMPSTR | GCS_COMPATTR);
}

/* Shows or moves the candidate list: candidates separated by '\n'; none closes it. */
void StubCandidates(const uint16_t *list, int len, int selection) {
    uint32_t count = 0, offset;
    int wasOpen;
    uint16_t *text;
    if (!StubAttached()) return;
    if (len == 0) {
        if (ime.candOpen) { ime.candOpen = 0; send(WM_IME_NOTIFY, IMN_CLOSECANDIDATE, 1); }
        return;
    }
    for (int i = 0; i < len; i++) count += list[i] == '\n';
    count++;
    if (4 * (6 + count) + 2 * (len + 1) > sizeof ime.candList) return;
    offset = 4 * (6 + count);
    text = (uint16_t *) ((char *) ime.candList + offset);
    ime.candList[1] = 0;
    ime.candList[2] = count;
    ime.candList[3] = selection;
    ime.candList[4] = selection / PAGE_SIZE * PAGE_SIZE;
    ime.candList[5] = PAGE_SIZE;
    ime.candList[6] = offset;
    for (int i = 0, n = 1; i < len; i++) {
        text[i] = list[i] == '\n' ? 0 : list[i];
        if (list[i] == '\n') ime.candList[6 + n++] = offset + 2 * (i + 1);
    }
    text[len] = 0;
    ime.candList[0] = offset + 2 * (len + 1);
    wasOpen = ime.candOpen;
    ime.candOpen = 1;
    send(WM_IME_NOTIFY, wasOpen ? IMN_CHANGECANDIDATE : IMN_OPENCANDIDATE, 1);
}

/*
 * Commits the composition as the result string and ends the composition. Like the IMEs that
 * extendedEndComposition is for, it hides its candidate window without IMN_CLOSECANDIDATE.
 */
void StubCommit(void) {
    if (!StubAttached() || !ime.composing) return;
    ime.candOpen = 0;
    memcpy(ime.result, ime.comp, ime.compLen * 2);
    ime.resultLen = ime.compLen;
    ime.compLen = 0;
    send(WM_IME_COMPOSITION, 0, GCS_RESULTSTR);
    ime.composing = 0;
    send(WM_IME_ENDCOMPOSITION, 0, 0);
}

int StubComposition(uint16_t *buf, int max) {
    int n = ime.compLen < max ? ime.compLen : max;
    memcpy(buf, ime.comp, n * 2);
    return n;
}

int StubConversion(void) { return ime.conversion; }
int StubCandidatesOpen(void) { return ime.candOpen; }
int StubKeysSent(void) { return keys; }
int StubLastKey(void) { return lastKey; }
intptr_t StubSetContextLParam(void) { return setContextLParam; }
unsigned StubGameMessage(void) { return gameMessage; }
