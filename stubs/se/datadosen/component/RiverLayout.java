/*
 * Stand-in for the outside library class se.datadosen.component.RiverLayout, which no package
 * registry serves. Written from the program's own calls: a layout that flows components in rows.
 * Constraint words: "br" starts a new row, "tab" moves to the next tab stop (tab stops line up
 * across rows), "hfill" stretches a component over the rest of its row, "vfill" (also written
 * "vfil") stretches its row down over the height left.
 */
package se.datadosen.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiverLayout implements LayoutManager2 {

    private final int hgap, vgap;
    private final Map<Component, String> constraints = new HashMap<>();

    public RiverLayout(int hgap, int vgap) {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    /**
     * Only br, tab, hfill and vfill (or vfil) take effect in this stub; the library's RiverLayout
     * also honours words such as p, left, center and right, which are ignored here.
     */
    private boolean has(Component c, String word) {
        String s = constraints.get(c);
        if (s == null) return false;
        for (String w : s.trim().split("\\s+")) {
            if (w.equals(word) || (word.equals("vfill") && w.equals("vfil"))) return true;
        }
        return false;
    }

    private List<List<Component>> rows(Container parent) {
        List<List<Component>> rows = new ArrayList<>();
        List<Component> row = new ArrayList<>();
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) continue;
            if (has(c, "br") && !row.isEmpty()) {
                rows.add(row);
                row = new ArrayList<>();
            }
            row.add(c);
        }
        if (!row.isEmpty()) rows.add(row);
        return rows;
    }

    /** x of each tab stop, the k-th tab of every row starting at the same place. */
    private List<Integer> tabStops(List<List<Component>> rows, boolean preferred) {
        List<Integer> stops = new ArrayList<>();
        for (int k = 0; ; k++) {
            int stop = -1;
            for (List<Component> row : rows) {
                int x = 0, tab = 0;
                for (Component c : row) {
                    if (has(c, "tab")) {
                        if (tab == k) { stop = Math.max(stop, x); break; }
                        x = Math.max(x, tab < stops.size() ? stops.get(tab) : x);
                        tab++;
                    }
                    x += size(c, preferred).width + hgap;
                }
            }
            if (stop < 0) return stops;
            stops.add(stop);
        }
    }

    private Dimension size(Component c, boolean preferred) {
        return preferred ? c.getPreferredSize() : c.getMinimumSize();
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            List<List<Component>> rows = rows(parent);
            List<Integer> stops = tabStops(rows, preferred);
            int width = 0, height = 0;
            for (List<Component> row : rows) {
                int x = 0, tab = 0, h = 0;
                for (Component c : row) {
                    if (has(c, "tab") && tab < stops.size()) x = Math.max(x, stops.get(tab++));
                    Dimension d = size(c, preferred);
                    x += d.width + hgap;
                    h = Math.max(h, d.height);
                }
                width = Math.max(width, x);
                height += h + vgap;
            }
            Insets in = parent.getInsets();
            return new Dimension(width + hgap + in.left + in.right, height + vgap + in.top + in.bottom);
        }
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            List<List<Component>> rows = rows(parent);
            List<Integer> stops = tabStops(rows, true);
            int[] heights = new int[rows.size()];
            int used = 0, fillRows = 0;
            for (int r = 0; r < rows.size(); r++) {
                boolean vfill = false;
                for (Component c : rows.get(r)) {
                    heights[r] = Math.max(heights[r], c.getPreferredSize().height);
                    vfill |= has(c, "vfill");
                }
                if (vfill) fillRows++;
                used += heights[r] + vgap;
            }
            int spare = parent.getHeight() - in.top - in.bottom - vgap - used;
            int right = parent.getWidth() - in.right - hgap;
            int y = in.top + vgap;
            for (int r = 0; r < rows.size(); r++) {
                List<Component> row = rows.get(r);
                boolean vfill = row.stream().anyMatch(c -> has(c, "vfill"));
                if (vfill && spare > 0) heights[r] += spare / fillRows;
                int x = in.left + hgap, tab = 0, fixed = 0, hfills = 0;
                int[] xs = new int[row.size()];
                for (int i = 0; i < row.size(); i++) {
                    Component c = row.get(i);
                    if (has(c, "tab") && tab < stops.size()) x = Math.max(x, in.left + hgap + stops.get(tab++));
                    xs[i] = x;
                    x += c.getPreferredSize().width + hgap;
                    if (has(c, "hfill")) hfills++;
                }
                int extra = hfills > 0 ? Math.max(0, right - (x - hgap)) / hfills : 0;
                for (int i = 0; i < row.size(); i++) {
                    Component c = row.get(i);
                    Dimension d = c.getPreferredSize();
                    int w = d.width + (has(c, "hfill") ? extra : 0);
                    int h = has(c, "vfill") ? heights[r] : d.height;
                    c.setBounds(xs[i] + fixed, y, w, h);
                    if (has(c, "hfill")) fixed += extra;
                }
                y += heights[r] + vgap;
            }
        }
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof String) constraints.put(comp, (String) constraint);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
