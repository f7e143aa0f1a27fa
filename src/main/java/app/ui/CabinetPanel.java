/*
 * Builds and drives a row of IconPanel slots in one of three layouts, chosen by the constructor.
 * The first is a popup internal frame with eight slots and a horizontal scroll bar that pages
 * through one drawer. The second is a bare panel with eight slots. The third is a tabbed panel
 * with 56 slots. In the tabbed layout the slots array is banded by eight: 0-7 hold fixed standard
 * items, 8-47 hold up to eight items from each of five drawers, and 48-55 hold the extra items.
 * getItem, getDrawer, getDrawerIndex, replaceItem and componentAt all turn a slot index or tab
 * index into a drawer position using those same bands. In the scrolling layout, showDrawer
 * repaints slots 0-7 from a drawer starting at scrollOffset, and adjustmentValueChanged calls it
 * again each time the scroll bar reaches a new value.
 */
package app.ui;

import app.common.DbException;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.InternalFrameListener;

import core.Messages;

/**
 * Only the frame constructor registers this object as the scroll bar's listener, so the other two
 * layouts never receive adjustment events.
 */
public class CabinetPanel implements AdjustmentListener {
    // Single Frame Appearance
    JPanel panel;
    /**
     * Stays null except in the frame constructor; showDrawer checks it before setting a title.
     */
    JInternalFrame frame = null;
    // Tabbed Appearance
    JTabbedPane tabs;
    /**
     * Every constructor fills this panel, and it always ends up holding slots 0-7.
     */
    JPanel standardPanel;
    JPanel drawerPanel1;
    JPanel drawerPanel2;
    JPanel drawerPanel3;
    JPanel drawerPanel4;
    JPanel drawerPanel5;
    JPanel extraPanel;
    /**
     * drawer1 does double duty: in the tabbed layout it backs slots 8-15, and in the eight-slot
     * layouts showDrawer replaces it with the drawer currently paged in, which getItem and
     * updateSlotStates then read.
     */
    Drawer drawer1 = null;
    Drawer drawer2 = null;
    Drawer drawer3 = null;
    Drawer drawer4 = null;
    Drawer drawer5 = null;
    /**
     * Index of the drawer item shown in slot 0 of the scrolling layout; adjustmentValueChanged
     * compares incoming scroll values with it to drop repeats.
     */
    int scrollOffset = 0;
    /**
     * Length is slotCount. Entries can stay null, for example after a short drawer or a missing
     * one, so every scan tests for null before use.
     */
    private IconPanel[] slots;
    /**
     * Either 8 or 56. updateSlotStates, getItem and getDrawerIndex branch on whether it exceeds 8
     * to tell the eight-slot layouts from the tabbed one.
     */
    int slotCount;
    /**
     * Created for every instance, but it is added to a container and listened to only in the frame
     * constructor.
     */
    JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

    /**
     * Frame layout: a closable, non-resizable popup-layer internal frame that is disposed on
     * close, with eight empty slots above a scroll bar.
     */
    public CabinetPanel(InternalFrameListener listener) {
        frame = new JInternalFrame(" ", false, true, false, false);
        frame.setBounds(AppConstants.FRAME_BOUNDS);
        frame.setLayer(JLayeredPane.POPUP_LAYER);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setBackground(Color.lightGray);
        standardPanel = new JPanel();
        slotCount = 8;  // Number of Slot Buttons
        slots = new IconPanel[slotCount];
        // Scroll Bar
        scrollBar.setValue(0);
        // Unit and block increments of 1 make each click move by a single item. A visible amount
        // of 8 matches the slot count, so once showDrawer sets the maximum to the drawer size, the
        // value can range from 0 to size minus 8.
        scrollBar.setUnitIncrement(1);
        scrollBar.setBlockIncrement(1);
        scrollBar.setVisibleAmount(slotCount);
        scrollBar.setMinimum(0);
        scrollBar.addAdjustmentListener(this);
        standardPanel.setLayout(new BoxLayout(standardPanel, BoxLayout.X_AXIS));
        // Command "I" is neither "9" nor "X", so updateSlot's empty branch builds these slots with
        // code "Y", a null tip and the flags false, true.
        fillSlots(standardPanel, "I");
        frame.addInternalFrameListener(listener);
        // A Y-axis box stacks the slot row above the scroll bar, in the order the two are added.
        frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
        frame.getContentPane().add(standardPanel);
        frame.getContentPane().add(scrollBar);
    }

    /**
     * Bare layout: no frame, tabs or drawers. componentAt needs tabs, and updateSlotStates needs
     * drawer1 (set through showDrawer), so neither can run until those exist.
     */
    public CabinetPanel(JPanel stdPanel) {
        standardPanel = stdPanel;
        slotCount = 8;  // Number of Slot Buttons
        slots = new IconPanel[slotCount];
        standardPanel.setLayout(new BoxLayout(standardPanel, BoxLayout.X_AXIS));
        // Command "X" makes every slot an empty one with the EMPTY tip and both flags false.
        fillSlots(standardPanel, "X");
    }

    /**
     * Tabbed layout. It builds the Standard tab, then one tab per non-null drawer, then the Extra
     * tab, so the tab order matches the eight-slot bands of the slots array when all five drawers
     * are present.
     */
    public CabinetPanel(Drawer drawer1, Drawer drawer2, Drawer drawer3,
                        Drawer drawer4, Drawer drawer5) {
        panel = new JPanel();
        panel.setBounds(AppConstants.PANEL_BOUNDS);
        panel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        standardPanel = new JPanel();
        extraPanel = new JPanel();
        drawerPanel1 = new JPanel();
        drawerPanel2 = new JPanel();
        drawerPanel3 = new JPanel();
        drawerPanel4 = new JPanel();
        drawerPanel5 = new JPanel();
        // 56 = 8 standard + 8 extra + 5 drawers × 8 slots.
        slotCount = 56;  // Number of Slot Buttons
        slots = new IconPanel[slotCount];	// 8 Standard, 8 Extra, 5 * 8 Drawer Slots
        tabs = new JTabbedPane(SwingConstants.BOTTOM);
        int height;
        int width;
        Icon icon;
        JPanel titlePanel = new JPanel();
        JComponent title = new JLabel(Messages.MESSAGES.get("OFILES"));
        title.setFont(AppConstants.TITLE_FONT);
        titlePanel.add(title);
        // A null layout means the title and the tabs are placed only by the setBounds calls below.
        panel.setLayout(null);
        panel.add(titlePanel);
        // Narrow screens get a fixed width of 470. Otherwise both children take the panel width
        // minus 5, which leaves room for their x offset of 3 inside the bevel border.
        if (AppConstants.SCREEN_SIZE.width <= 600) {
            width = 470;
            height = 20;
            titlePanel.setBounds(3, 1, width, height);
            width = 470;
            height = 92;
            tabs.setBounds(3, 21, width, height);
        }
        else {
            width = (int) AppConstants.PANEL_BOUNDS.getWidth();
            height = 20;
            titlePanel.setBounds(3, 1, width - 5, height);
            width = (int) AppConstants.PANEL_BOUNDS.getWidth();
            height = 92;
            tabs.setBounds(3, 21, width - 5, height);
        }
        panel.add(tabs);
        // 0 until 7, and 48 until 55 for the Extra Slots
        standardPanel.setLayout(new BoxLayout(standardPanel, BoxLayout.X_AXIS));
        extraPanel.setLayout(new BoxLayout(extraPanel, BoxLayout.X_AXIS));
        // 8 until 15
        drawerPanel1.setLayout(new BoxLayout(drawerPanel1, BoxLayout.X_AXIS));
        // 16 until 23
        drawerPanel2.setLayout(new BoxLayout(drawerPanel2, BoxLayout.X_AXIS));
        // 24 until 31
        drawerPanel3.setLayout(new BoxLayout(drawerPanel3, BoxLayout.X_AXIS));
        // 32 until 39
        drawerPanel4.setLayout(new BoxLayout(drawerPanel4, BoxLayout.X_AXIS));
        // 40 until 47
        drawerPanel5.setLayout(new BoxLayout(drawerPanel5, BoxLayout.X_AXIS));
        // 0 until 7
        icon = AppConstants.ICONS[103];
        // Standard slots carry fixed codes "A" to "H", given to slots 6 and 7 as "H" then "G".
        // updateSlotStates matches the codes "A", "B" and "C" when it disables slots, and its sets
        // never include D to H.
        slots[0] = new IconPanel(icon, 0, "A", Messages.MESSAGES.get("FILINGCAB1"),
                                 Messages.MESSAGES.get("FILINGCABTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 1	// Message Keys
        icon = AppConstants.ICONS[102];
        slots[1] = new IconPanel(icon, 1, "B", Messages.MESSAGES.get("BINDERSTACK1"),
                                 Messages.MESSAGES.get("BINDERSTACKTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 2
        icon = AppConstants.ICONS[101];
        slots[2] = new IconPanel(icon, 2, "C", Messages.MESSAGES.get("BINDER1"),
                                 Messages.MESSAGES.get("BINDERTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 3
        icon = AppConstants.ICONS[100];
        slots[3] = new IconPanel(icon, 3, "D", Messages.MESSAGES.get("DOCUMENT1"),
                                 Messages.MESSAGES.get("DOCUMENTTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 4
        icon = AppConstants.ICONS[104];
        // Slot 4 reuses the DOCUMENT1 label but takes its tip from a different key.
        slots[4] = new IconPanel(icon, 4, "E", Messages.MESSAGES.get("DOCUMENT1"),
                                 Messages.MESSAGES.get("AMOTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 5
        icon = AppConstants.ICONS[105];
        slots[5] = new IconPanel(icon, 5, "F", Messages.MESSAGES.get("INTERNET"),
                                 Messages.MESSAGES.get("INTERNETTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 6
        icon = AppConstants.ICONS[107];
        slots[6] = new IconPanel(icon, 6, "H", Messages.MESSAGES.get("NEWS"),
                                 Messages.MESSAGES.get("NEWSTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 7
        icon = AppConstants.ICONS[106];
        slots[7] = new IconPanel(icon, 7, "G", Messages.MESSAGES.get("APPLICATION"),
                                 Messages.MESSAGES.get("APPLITIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 8
        standardPanel.add(slots[0]);
        standardPanel.add(slots[1]);
        standardPanel.add(slots[2]);
        standardPanel.add(slots[3]);
        standardPanel.add(slots[4]);
        standardPanel.add(slots[5]);
        standardPanel.add(slots[6]);
        standardPanel.add(slots[7]);
        tabs.setFont(AppConstants.TAB_FONT);
        // The Standard tab is tab 0; componentAt returns null for it instead of hit-testing.
        tabs.addTab(Messages.MESSAGES.get("STANDARD"), null, standardPanel, Messages.MESSAGES.get("OFILESTIP"));
        // 8 until 47
        setDrawers(drawer1, drawer2, drawer3, drawer4, drawer5, false);
        // Extra Panel 48 until 55
        icon = AppConstants.ICONS[116];
        // Extra slots carry codes "L" to "S", which updateSlotStates pairs with the lowercase
        // states n to g. They are stored at 48-55, but their second constructor argument is 0-7.
        slots[48] = new IconPanel(icon, 0, "L", Messages.MESSAGES.get("INTERCAL01"),
                                  Messages.MESSAGES.get("INTERCALTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 1		// Message Keys
        icon = AppConstants.ICONS[117];
        slots[49] = new IconPanel(icon, 1, "M", Messages.MESSAGES.get("INTERCAL02"),
                                  Messages.MESSAGES.get("INTERCALTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 2
        icon = AppConstants.ICONS[118];
        slots[50] = new IconPanel(icon, 2, "N", Messages.MESSAGES.get("INTERCAL03"),
                                  Messages.MESSAGES.get("INTERCALTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 3
        icon = AppConstants.ICONS[119];
        slots[51] = new IconPanel(icon, 3, "O", Messages.MESSAGES.get("INTERCAL04"),
                                  Messages.MESSAGES.get("INTERCALTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 4
        icon = AppConstants.ICONS[120];
        slots[52] = new IconPanel(icon, 4, "P", Messages.MESSAGES.get("INTERCAL05"),
                                  Messages.MESSAGES.get("INTERCALTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 5
        icon = AppConstants.ICONS[121];
        slots[53] = new IconPanel(icon, 5, "Q", Messages.MESSAGES.get("INTERCAL06"),
                                  Messages.MESSAGES.get("INTERCALTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 6
        icon = AppConstants.ICONS[122];
        slots[54] = new IconPanel(icon, 6, "R", Messages.MESSAGES.get("INTERCAL07"),
                                  Messages.MESSAGES.get("INTERCALTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 7
        icon = AppConstants.ICONS[123];
        slots[55] = new IconPanel(icon, 7, "S", Messages.MESSAGES.get("INTERCAL08"),
                                  Messages.MESSAGES.get("INTERCALTIP"), true, false, AppConstants.PANEL_BOUNDS); // Item 8
        extraPanel.add(slots[48]); // L
        extraPanel.add(slots[49]);
        extraPanel.add(slots[50]);
        extraPanel.add(slots[51]);
        extraPanel.add(slots[52]);
        extraPanel.add(slots[53]);
        extraPanel.add(slots[54]);
        extraPanel.add(slots[55]); // S
        // Added last, so with all five drawers present this is tab 6, and componentAt's offset 6 ×
        // 8 = 48 reaches slots 48-55.
        tabs.addTab(Messages.MESSAGES.get("STANDARDEX"), null, extraPanel, Messages.MESSAGES.get("OFILESTIP"));
    }

    public void setDrawers(Drawer drawer1, Drawer drawer2, Drawer drawer3,
                           Drawer drawer4, Drawer drawer5, boolean update) {
        // All five references are stored, nulls included, because getItem, getDrawer and
        // replaceItem read these fields directly. Only non-null drawers get slots and a tab. The
        // last argument to addDrawer is that drawer's tab index, 1-5, and is used only to retitle
        // the tab when update is true.
        this.drawer1 = drawer1;
        this.drawer2 = drawer2;
        this.drawer3 = drawer3;
        this.drawer4 = drawer4;
        this.drawer5 = drawer5;
        // Drawers
        if (this.drawer1 != null)
            addDrawer(this.drawer1, 8, drawerPanel1, "9", update, 1);
        if (this.drawer2 != null)
            addDrawer(this.drawer2, 16, drawerPanel2, "9", update, 2);
        if (this.drawer3 != null)
            addDrawer(this.drawer3, 24, drawerPanel3, "9", update, 3);
        if (this.drawer4 != null)
            addDrawer(this.drawer4, 32, drawerPanel4, "9", update, 4);
        if (this.drawer5 != null)
            addDrawer(this.drawer5, 40, drawerPanel5, "9", update, 5);
    }

    /**
     * Hit-tests only the eight slots of the selected tab, at offset tab × 8. For example, with tab
     * 2 selected it checks slots 16 to 23 and returns the first one whose containsPoint accepts
     * (x, y), or null. Needs the tabbed layout, because tabs is null otherwise.
     */
    public Component componentAt(int x, int y) {
        int tab = tabs.getSelectedIndex();
        if (tab == 0) { // Standard Tab
            return null;
        }
        int offset = tab * 8;
        int index = offset;
        // Checks the eight slots of the selected tab
        boolean found = slots[index] != null && slots[index].containsPoint(x, y);
        // The first slot is tested before the loop, so the loop advances at most seven more times
        // and stops at offset + 7.
        while (index < offset + 7 && !found) {
            index++;
            found = slots[index] != null && slots[index].containsPoint(x, y);
        }
        if (!found)
            return null;
        else
            return slots[index];
    }

    /**
     * Repaints an existing slot in place. The item code picks a label message key, and codes not
     * listed keep the label " ". For items that are not empty, the slot receives command as its
     * code, not the item code. Of the last two flags, the first is false only when command is "X".
     */
    public void updateSlot(ImportOptions item, int slotIndex, String command) {
        IconPanel slot = slots[slotIndex];
        Icon icon = null;
        String label = " ";
        String code = item.getCode();
        if (code.equals("q"))
            label = Messages.MESSAGES.get("FILINGCAB1");
        if (code.equals("p"))
            label = Messages.MESSAGES.get("BINDERSTACK1");
        if (code.equals("o"))
            label = Messages.MESSAGES.get("BINDER1");
        if (code.equals("n"))
            label = Messages.MESSAGES.get("INTERCAL01");
        if (code.equals("m"))
            label = Messages.MESSAGES.get("INTERCAL02");
        if (code.equals("l"))
            label = Messages.MESSAGES.get("INTERCAL03");
        if (code.equals("k"))
            label = Messages.MESSAGES.get("INTERCAL04");
        if (code.equals("j"))
            label = Messages.MESSAGES.get("INTERCAL05");
        if (code.equals("i"))
            label = Messages.MESSAGES.get("INTERCAL06");
        if (code.equals("h"))
            label = Messages.MESSAGES.get("INTERCAL07");
        if (code.equals("g"))
            label = Messages.MESSAGES.get("INTERCAL08");
        if (code.equals("f"))
            label = Messages.MESSAGES.get("DOCUMENT1");
        if (code.equals("b"))
            label = Messages.MESSAGES.get("INTERNET");
        if (code.equals("c"))
            label = Messages.MESSAGES.get("NEWS");
        if (code.equals("a"))
            label = Messages.MESSAGES.get("APPLICATION");
        // "Y" and "Z" mark empty items. They get no icon and a five-space label. Command "9" gives
        // the EMPTY tip with flags false, true; "X" gives EMPTY with false, false; any other
        // command puts the command in as the code, with no tip.
        if (code.equals("Y") || code.equals("Z")) {
            icon = null;
            if (command.equals("9")) {
                slot.setItem(icon, slotIndex, code, "     ", Messages.MESSAGES
                        .get("EMPTY"), false, true);
            } else if (command.equals("X")) {
                slot.setItem(icon, slotIndex, code, "     ", Messages.MESSAGES
                        .get("EMPTY"), false, false);
            } else
                slot.setItem(icon, slotIndex, command, "     ", null, false, true);
        } else {
            // The icon comes from the item's own icon index in AppConstants.ICONS, and the tip is
            // the item's label.
            icon = AppConstants.ICONS[item.getIconIndex()];
            if (command.equals("X"))
                slot.setItem(icon, slotIndex, command, label, item.getLabel(),
                             false, false);
            else
                slot.setItem(icon, slotIndex, command, label, item.getLabel(),
                             true, false);
        }
    }

    /**
     * Same mapping as updateSlot, but it builds a new IconPanel instead of changing one in place.
     * A null item is treated as code "Y", so it yields an empty slot. In the empty branch the code
     * passed on stays "Y" or "Z" for every command, and the command is not used as the code.
     */
    public IconPanel createSlot(ImportOptions item, int slotIndex,
                                String command) {
        IconPanel slot;
        Icon icon = null;
        String label = " ";
        String code = "Y";
        if (item != null)
            code = item.getCode();
        if (code.equals("q"))
            label = Messages.MESSAGES.get("FILINGCAB1");
        if (code.equals("p"))
            label = Messages.MESSAGES.get("BINDERSTACK1");
        if (code.equals("o"))
            label = Messages.MESSAGES.get("BINDER1");
        if (code.equals("n"))
            label = Messages.MESSAGES.get("INTERCAL01");
        if (code.equals("m"))
            label = Messages.MESSAGES.get("INTERCAL02");
        if (code.equals("l"))
            label = Messages.MESSAGES.get("INTERCAL03");
        if (code.equals("k"))
            label = Messages.MESSAGES.get("INTERCAL04");
        if (code.equals("j"))
            label = Messages.MESSAGES.get("INTERCAL05");
        if (code.equals("i"))
            label = Messages.MESSAGES.get("INTERCAL06");
        if (code.equals("h"))
            label = Messages.MESSAGES.get("INTERCAL07");
        if (code.equals("g"))
            label = Messages.MESSAGES.get("INTERCAL08");
        if (code.equals("f"))
            label = Messages.MESSAGES.get("DOCUMENT1");
        if (code.equals("b"))
            label = Messages.MESSAGES.get("INTERNET");
        if (code.equals("c"))
            label = Messages.MESSAGES.get("NEWS");
        if (code.equals("a"))
            label = Messages.MESSAGES.get("APPLICATION");
        if (code.equals("Y") || code.equals("Z")) {
            icon = null;
            if (command.equals("9")) {
                slot = new IconPanel(icon, slotIndex, code, "     ", Messages.MESSAGES.get("EMPTY"),
                                     false, true, AppConstants.PANEL_BOUNDS);
            } else if (command.equals("X")) {
                slot = new IconPanel(icon, slotIndex, code, "     ", Messages.MESSAGES
                        .get("EMPTY"), false, false, AppConstants.PANEL_BOUNDS);
            } else {
                slot = new IconPanel(icon, slotIndex, code, "     ", null, false, true, AppConstants.PANEL_BOUNDS);
            }
        } else {
            icon = AppConstants.ICONS[item.getIconIndex()];
            if (command.equals("X"))
                slot = new IconPanel(icon, slotIndex, command, label, item.getLabel(), false, false, AppConstants.PANEL_BOUNDS);
            else
                slot = new IconPanel(icon, slotIndex, command, label, item.getLabel(), true, false, AppConstants.PANEL_BOUNDS);
        }
        return slot;
    }

    // =FlaggedSlot=
    public int findFlaggedSlot() {
        // The index is advanced after each test, so it ends one past the flagged slot. For
        // example, if slot 3 is flagged, the loop tests 0 to 3, stops with index 4 and returns 3.
        // If none is flagged, index is reset to 0 and the method returns -1.
        int index = 0;
        boolean flagged = false;
        while (index < slotCount && !flagged) {
            flagged = slots[index] != null && slots[index].flagged;
            index++;
        }
        if (!flagged)
            index = 0;
        return index - 1;
    }

    // =ScrollOffset=
    public int getScrollOffset() {
        return scrollOffset;
    }

    // =ClearSlot=
    public void clearSlot(int slotIndex, String command) {
        // Goes through updateSlot with the shared empty options, so the command decides the empty
        // slot's tip and flags exactly as described there.
        updateSlot(AppConstants.EMPTY_OPTIONS, slotIndex, command);
    }

    // =FillSlots=
    public void fillSlots(JPanel p, String command) {
        // Rebuilds slots 0-7 from scratch and appends each to p in order. Any slots already in p
        // are not removed here.
        for (int index = 0; index <= 7; index++) {
            slots[index] = createSlot(AppConstants.EMPTY_OPTIONS, index, command);
            p.add(slots[index]);
        }
    }

    // =UpdateSlots=
    public void updateSlotStates(String state) {
        String code = " ";
        // The tabbed layout scans all 56 slots. The eight-slot layouts scan only as many slots as
        // drawer1 has items, capped at 8, so drawer1 must be set. For example, a drawer of 3 items
        // updates slots 0-2 only.
        int stop = 8;
        IconPanel slot;
        if (slotCount > 8)
            stop = slotCount;
        else {
            stop = drawer1.size();
            if (stop > 8)
                stop = 8;
        }
        for (int index = 0; index < stop; index++) {
            slot = slots[index];
            if (slot == null)
                continue;
            code = slot.itemCode;
            // Slots showing drawer items hold a command code ("9", "I", "J" or "K") instead of the
            // item's code, so the real code is fetched from the drawer before it is compared
            // below.
            if (code.equals("9") || code.equals("I") || code.equals("J")
                    || code.equals("K"))
                code = getItem(index, false).getCode();
            // "r" activates every slot. Each other state disables a growing set in the order q, p,
            // o, n, m, l, k, j, i, h, g. Each state adds its own letter and one paired uppercase
            // code (q with A, p with B, o with C, n with L, and so on to g with S) to everything
            // the earlier states disabled. Any other state string leaves the slots untouched.
            if (state.equals("r")) { // Reset Everything
                slot.setActive(true);
                slot.repaint();
            } else if (state.equals("q")) {
                if (code.equals("q") || code.equals("A"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("p")) {
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("o")) {
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("n")) {
                // Worked case: with state "n", slots whose code is q, A, B, p, C, o, L or n are
                // disabled, while a slot with code "m" or "M" stays active.
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o")
                        || code.equals("L") || code.equals("n"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("m")) {
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o")
                        || code.equals("L") || code.equals("n") || code.equals("M")
                        || code.equals("m"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("l")) {
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o")
                        || code.equals("L") || code.equals("n") || code.equals("M")
                        || code.equals("m") || code.equals("N") || code.equals("l"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("k")) {
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o")
                        || code.equals("L") || code.equals("n") || code.equals("M")
                        || code.equals("m") || code.equals("N") || code.equals("l")
                        || code.equals("O") || code.equals("k"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("j")) {
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o")
                        || code.equals("L") || code.equals("n") || code.equals("M")
                        || code.equals("m") || code.equals("N") || code.equals("l")
                        || code.equals("O") || code.equals("k") || code.equals("P")
                        || code.equals("j"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("i")) {
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o")
                        || code.equals("L") || code.equals("n") || code.equals("M")
                        || code.equals("m") || code.equals("N") || code.equals("l")
                        || code.equals("O") || code.equals("k") || code.equals("P")
                        || code.equals("j") || code.equals("Q") || code.equals("i"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("h")) {
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o")
                        || code.equals("L") || code.equals("n") || code.equals("M")
                        || code.equals("m") || code.equals("N") || code.equals("l")
                        || code.equals("O") || code.equals("k") || code.equals("P")
                        || code.equals("j") || code.equals("Q") || code.equals("i")
                        || code.equals("R") || code.equals("h"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            } else if (state.equals("g")) {
                // "g" is the widest set: all eleven lowercase states plus A, B, C and L to S. The
                // standard codes D to H and the lowercase codes f, b, c and a are never disabled.
                if (code.equals("q") || code.equals("A") || code.equals("B")
                        || code.equals("p") || code.equals("C") || code.equals("o")
                        || code.equals("L") || code.equals("n") || code.equals("M")
                        || code.equals("m") || code.equals("N") || code.equals("l")
                        || code.equals("O") || code.equals("k") || code.equals("P")
                        || code.equals("j") || code.equals("Q") || code.equals("i")
                        || code.equals("R") || code.equals("h") || code.equals("S")
                        || code.equals("g"))
                    slot.setActive(false);
                else
                    slot.setActive(true);
                slot.repaint();
            }
        }
    }

    // =AddDrawer=
    public void addDrawer(Drawer drawer, int offset, JPanel panel,
                          String command, boolean update, int tab) {
        ImportOptions item;
        // At most eight items are placed, at offset to offset + 7, and a shorter drawer leaves the
        // remaining slots untouched. A slot is created and appended to the panel only on a first
        // build or where none exists yet; otherwise the existing slot is repainted in place.
        for (int index = 0; index <= 7 && index < drawer.size(); index++) {
            item = drawer.get(index);
            if (!update || slots[offset + index] == null) {
                slots[offset + index] = createSlot(item, offset + index, command);
                panel.add(slots[offset + index]);
            } else
                updateSlot(item, offset + index, command);
        }
        // Tab titles are cut to 12 characters; for example, "Quarterly Reports" becomes "Quarterly
        // Re".
        String header = drawer.header.getLabel();
        if (header.length() > 12)
            header = header.substring(0, 12);
        // On the first build a new tab is appended, so the tab's position depends on how many tabs
        // came before it, not on the tab argument.
        if (tabs != null && !update) {
            tabs.addTab(header, null, panel, Messages.MESSAGES.get("OFILESTIP"));
        }
        if (update) {
            // On update the existing tab at index tab is retitled. This assumes the tab order
            // built in the constructor, with the Standard tab at 0.
            tabs.setTitleAt(tab, header);
            tabs.repaint();
        }
    }

    // =Show Drawer=
    public void showDrawer(String title, Drawer drawer, String command, int offset) {
        // The title is a message key that is looked up here, not literal text.
        if (frame != null)
            frame.setTitle(Messages.MESSAGES.get(title));
        // Assigned before the scroll bar is moved, so the adjustment event raised by setValues
        // finds the same value in adjustmentValueChanged and returns instead of calling showDrawer
        // again.
        scrollOffset = offset;
        ImportOptions item;
        int drawerSize = 0;
        int index = 0;
        // The paged drawer becomes drawer1, so getItem, getDrawer and updateSlotStates in the
        // eight-slot layouts then read from it.
        drawer1 = drawer;
        if (drawer != null)
            drawerSize = drawer.size();
        if (drawerSize > 8) {
            // The maximum is the drawer size and the extent stays 8. The bar is shown only when
            // the drawer has more than eight items and so cannot fit in the row.
            scrollBar.setValues(scrollOffset, scrollBar.getVisibleAmount(), scrollBar.getMinimum(), drawerSize);
            scrollBar.setVisible(true);
        } else
            scrollBar.setVisible(false);
        // Worked case: a drawer of 11 items at offset 5 fills slots 0-5 with items 5-10, and the
        // next loop empties slots 6 and 7. For a null drawer, drawerSize stays 0, so the drawer is
        // never dereferenced and all eight slots are emptied.
        while (index <= 7 && (index + scrollOffset) < drawerSize) {
            item = drawer.get(index + scrollOffset);
            updateSlot(item, index, command);
            index++;
        }
        while (index <= 7) {
            updateSlot(AppConstants.EMPTY_OPTIONS, index, command);
            index++;
        }		// Clear rest of Slots
    }

    /**
     * Maps a slot index to its drawer by bands of eight and reads the item there. When pop is true
     * it calls fetch(offsetIndex, true) instead of get. An index at or past slotCount gives null.
     * A drawer that was never set fails when dereferenced.
     */
    public ImportOptions getItem(int slotIndex, boolean pop) {
        if (slotIndex >= slotCount)
            return null;
        ImportOptions item = null;
        if (slotIndex >= 40) {
            int offsetIndex = slotIndex - 40;
            if (pop)
                item = drawer5.fetch(offsetIndex, true);
            else
                item = drawer5.get(offsetIndex);
        } else if (slotIndex >= 32) {
            int offsetIndex = slotIndex - 32;
            if (pop)
                item = drawer4.fetch(offsetIndex, true);
            else
                item = drawer4.get(offsetIndex);
        } else if (slotIndex >= 24) {
            int offsetIndex = slotIndex - 24;
            if (pop)
                item = drawer3.fetch(offsetIndex, true);
            else
                item = drawer3.get(offsetIndex);
        } else if (slotIndex >= 16) {
            int offsetIndex = slotIndex - 16;
            if (pop)
                item = drawer2.fetch(offsetIndex, true);
            else
                item = drawer2.get(offsetIndex);
        } else {
            int offsetIndex = slotIndex;
            // In the tabbed layout slots 8-15 map to drawer1 positions 0-7. In the eight-slot
            // layouts every index is below 8 and is used unchanged.
            if (slotCount > 8)
                offsetIndex = slotIndex - 8;
            if (pop)
                item = drawer1.fetch(offsetIndex, true);
            else
                item = drawer1.get(offsetIndex);
        }
        return item;
    }

    /**
     * Uses the same bands as getItem but returns the drawer itself, which may be null. In the
     * eight-slot layouts every valid index maps to drawer1.
     */
    public Drawer getDrawer(int slotIndex) {
        if (slotIndex >= slotCount)
            return null;
        Drawer cDrawer = null;
        if (slotIndex >= 40) {
            cDrawer = drawer5;
        } else if (slotIndex >= 32) {
            cDrawer = drawer4;
        } else if (slotIndex >= 24) {
            cDrawer = drawer3;
        } else if (slotIndex >= 16) {
            cDrawer = drawer2;
        } else
            cDrawer = drawer1;
        return cDrawer;
    }

    /**
     * Returns the position inside the drawer picked by getDrawer. For example, slot 27 gives 27 -
     * 24 = 3. An out-of-range index gives 0, which cannot be told apart from a real first
     * position.
     */
    public int getDrawerIndex(int slotIndex) {
        if (slotIndex >= slotCount)
            return 0;
        int index = 0;
        if (slotIndex >= 40) {
            index = slotIndex - 40;
        } else if (slotIndex >= 32) {
            index = slotIndex - 32;
        } else if (slotIndex >= 24) {
            index = slotIndex - 24;
        } else if (slotIndex >= 16) {
            index = slotIndex - 16;
        } else if (slotCount > 8)
            index = slotIndex - 8;
        else
            index = slotIndex;
        return index;
    }

    /**
     * Marks the new item as removed before it takes the slot's place, then releases the displaced
     * item, if any, once the drawer no longer holds it.
     */
    public void removeItem(ImportOptions newItem, int slotIndex, String command) throws DbException {
        newItem.setRemoved(true);
        ImportOptions item = replaceItem(newItem, slotIndex, command);
        if (item != null)
            item.release();
    }

    /**
     * Swaps newItem into the drawer position behind a tabbed slot. It then calls
     * ItemTransfer.transfer with the drawer's header as parent, repaints the slot, and returns the
     * old item for the caller to dispose of. DbException is not caught here and reaches the
     * caller; if it is thrown after drawer.set, the drawer already holds newItem but the slot is
     * not repainted.
     */
    public ImportOptions replaceItem(ImportOptions newItem, int slotIndex, String command) throws DbException {
        if (slotIndex >= slotCount)
            return null;
        ImportOptions oldItem = null;
        ImportOptions parent;
        Drawer drawer;
        int offsetIndex = 0;
        int drawerSize = 8;
        if (slotIndex >= 40) {
            offsetIndex = slotIndex - 40;
            drawer = drawer5;
            parent = drawer.header;
            oldItem = drawer.get(offsetIndex);
            drawer.set(newItem, offsetIndex);
        } else if (slotIndex >= 32) {
            offsetIndex = slotIndex - 32;
            drawer = drawer4;
            parent = drawer.header;
            oldItem = drawer.get(offsetIndex);
            drawer.set(newItem, offsetIndex);
        } else if (slotIndex >= 24) {
            offsetIndex = slotIndex - 24;
            drawer = drawer3;
            parent = drawer.header;
            oldItem = drawer.get(offsetIndex);
            drawer.set(newItem, offsetIndex);
        } else if (slotIndex >= 16) {
            offsetIndex = slotIndex - 16;
            drawer = drawer2;
            parent = drawer.header;
            oldItem = drawer.get(offsetIndex);
            drawer.set(newItem, offsetIndex);
        } else {
            // Slots 0-7 are the fixed standard row in the tabbed layout, and in the eight-slot
            // layouts slotCount is 8, so every index returns null here before a drawer is touched.
            if (slotIndex < 8)
                return null;
            offsetIndex = slotIndex - 8;
            drawer = drawer1;
            parent = drawer.header;
            oldItem = drawer.get(offsetIndex);
            drawer.set(newItem, offsetIndex);
        }
        // Runs after drawer.set, with the position inside the drawer, not the slot index.
        ItemTransfer.transfer(parent, newItem, offsetIndex, true);
        updateSlot(newItem, slotIndex, command);
        return oldItem;
    }

    public final void adjustmentValueChanged(AdjustmentEvent e) {
        // A new value repages the drawer that AppConstants.DRAWER_HOST reports as selected, with
        // the frame title key "EMAILI" and command "7", and that value becomes the new
        // scrollOffset.
        int scrollOffset = e.getValue();
        // Events whose value equals the current offset are dropped. This is what stops
        // showDrawer's own setValues from re-entering showDrawer.
        if (scrollOffset == this.scrollOffset)
            return;
        else
            showDrawer("EMAILI", AppConstants.DRAWER_HOST.selectedDrawer,
                       "7", scrollOffset);
    }
}
