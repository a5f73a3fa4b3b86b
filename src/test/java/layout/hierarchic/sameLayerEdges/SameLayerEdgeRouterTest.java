package layout.hierarchic.sameLayerEdges;

import static org.junit.Assert.*;

import base.Edge;
import base.EdgeCursor;
import base.Node;
import geom.Range;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import layout.BendList;
import layout.LayoutGraph;
import layout.NodeStyle;
import layout.PortStyle;
import org.junit.Test;
import util.RouterFactory;

public class SameLayerEdgeRouterTest {
  final LayoutGraph g = new LayoutGraph();
  final LayoutData d = new LayoutData();
  final PortStyles ps = new PortStyles(d);
  final PortCalculator pc = new PortCalculator();
  final EdgeGroup layer = new EdgeGroup(0);
  final EdgeGroupList egs = new EdgeGroupList();
  {
    egs.add(layer);
  }
  // Three nodes in a row, 30 x 30, at x = 0, 100, 200; side edges a->c and a->b (labelled), fixed.
  final Node a = node(0, 0), b = node(100, 0), c = node(200, 0);
  final Edge ac = edge(a, c, null), ab = edge(a, b, new LabelInfo(5, 5, 20, new LabelSides(0, 0, 0)));
  /**
   * Grid 0 puts routes on no grid; the predicate excludes no edge.
   */
  SameLayerEdgeRouter r = new SameLayerEdgeRouter(d, ps, new GridSpacing(0), pc, e -> false);

  Node node(double x, double y) {
    Node v = g.createNode(x, y, 30, 30);
    // The index is the layer size before adding, so a, b and c get 0, 1 and 2.
    d.put(v, new StyledNodeInfo(layer, 0, layer.nodes().size(), x, y, new NodeStyle(0, 0)));
    layer.add(v);
    return v;
  }

  Edge edge(Node s, Node t, LabelInfo l) {
    Edge e = g.createEdge(s, t);
    EdgeInfo ei = new EdgeInfo();
    ei.label = l;
    ei.fixed = true;
    d.put(e, ei);
    return e;
  }

  static void assertBends(BendList b, double... xy) {
    assertEquals(xy.length / 2, b.size());
    for (int i = 0; i < xy.length; i += 2) {
      assertEquals(xy[i], b.get(i / 2).x, 1e-9);
      assertEquals(xy[i + 1], b.get(i / 2).y, 1e-9);
    }
  }

  @Test
  public void registerTakesOutSameLayerEdgesAndUnmarkRestoresThem() {
    Node o = g.createNode(100, 100, 30, 30);
    d.put(o, new NodeInfo("below", 0, 0));
    Edge bo = g.createEdge(b, o);
    r.registerSameLayerEdges(g);
    // Only edges inside one layer are marked and taken out of the graph; bo, between layers,
    // stays.
    assertTrue(g.isMarked(ac) && g.isMarked(ab) && !g.isMarked(bo));
    assertEquals(2, r.getEdges().size());
    // a->b is hidden, so b has no incoming edge until unmark.
    assertEquals(0, b.inDegree());
    EdgeCursor ec = g.edgeCursor();
    assertSame(bo, ec.edge());
    ec.next();
    assertFalse(ec.ok());
    r.unmarkAllEdges(g);
    assertFalse(g.isMarked(ac) || g.isMarked(ab));
    // Unmarking puts the edges back and empties the router's list.
    assertEquals(0, r.getEdges().size());
    assertEquals(1, b.inDegree());
  }

  @Test
  public void assignTracksFlipsBySpannedDegrees() {
    // b, spanned by a->c, has one edge in (a->b) and two out: a->c flips; a->b spans no node (tie).
    Node o = g.createNode(100, 100, 30, 30);
    g.createEdge(b, o);
    g.createEdge(b, o);
    assertEquals(2, r.assignTracks(g, egs, d, ps));
    assertTrue(d.edgeInfo(ac).isFlipped());
    assertFalse(d.edgeInfo(ab).isFlipped());
    // Now b has three edges in and two out, so a->c keeps its direction.
    g.createEdge(o, b);
    g.createEdge(o, b);
    assertEquals(2, r.assignTracks(g, egs, d, ps));
    assertFalse(d.edgeInfo(ac).isFlipped());
    // An assigned port keeps the edge out; groups of type 1 are never oriented.
    pc.assignPort(c, "port");
    assertEquals(1, r.assignTracks(g, egs, d, ps));
    EdgeGroupList one = new EdgeGroupList();
    one.add(new EdgeGroup(1));
    assertEquals(0, r.assignTracks(g, one, d, ps));
  }

  @Test
  public void assignPortStylesGivesNearEnd8AndFarEnd4KeepingSetFlags() {
    // false addresses the target end and true the source end, as the asserts below show.
    ps.set(ab, false, PortStyle.create((byte) 0, true));
    r.assignPortStyles(g, egs, d, ps);
    EdgeInfo ei = d.edgeInfo(ab);
    assertEquals(8, ei.targetStyle().type());
    assertTrue(ei.targetStyle().isSet());
    assertEquals(4, ei.sourceStyle().type());
    assertFalse(ei.sourceStyle().isSet());
    // a->c would cross b, whose edges were restyled: it keeps its ports.
    assertNull(d.edgeInfo(ac).sourceStyle());
    // A far end fixed to the top is neither flexible nor symmetric.
    ps.clear(ab);
    ps.set(ab, true, PortStyle.create((byte) 1, true));
    r.assignPortStyles(g, egs, d, ps);
    assertEquals(1, ei.sourceStyle().type());
    assertNull(ei.targetStyle());
  }

  EdgeRouter route(boolean above, double yOffset) {
    EdgeRouter sr = new EdgeRouter(new GridSpacing(0), RouterFactory.create(g));
    r.createSideRoutes(g, sr, layer, d, above, yOffset);
    // finish places the side routes, so edge bends can only be written after it.
    sr.finish();
    r.createEdgeRoutes(g, sr, layer, d, above, yOffset);
    return sr;
  }

  @Test
  public void sideEdgesGetTracksAboveTheLayer() {
    // Bounds: a->b at -5 (label widths 5 as port offsets), a->c at -15 (offsets 10 and 15).
    route(true, -15);
    // Tracks run from port x 15, the centre of a, to the centres of b (115) and c (215).
    assertBends(g.bendsOf(ab), 15, -5, 115, -5);
    // a->c overlaps a->b: its track lies both spacings (10 each) farther up.
    assertBends(g.bendsOf(ac), 15, -25, 215, -25);
    // Routing leaves the edges marked.
    assertTrue(g.isMarked(ab) && g.isMarked(ac));
  }

  @Test
  public void unfixedEdgesGoBelowAndOuterEdgesGetChamfers() {
    d.edgeInfo(ac).fixed = false;
    EdgeInfo ei = d.edgeInfo(ab);
    ei.label = new LabelInfo(5, 5, 20, new LabelSides(1, 1, 1));
    ei.thickness = 2 * Math.sqrt(2);
    route(true, -15);
    // An unfixed edge gets no route above the layer.
    assertEquals(0, g.bendsOf(ac).size());
    // Chamfer 2 at each end of the run on track -5.
    assertBends(g.bendsOf(ab), 15, -3, 17, -5, 113, -5, 115, -3);
    route(false, 15);
    // Below: the track keeps the offsets 10 and 15 from the ports at y 15.
    assertBends(g.bendsOf(ac), 15, 30, 215, 30);
  }

  @Test
  public void computeEdgeBoundsRoutesOnVerticalTracks() {
    // With no edges there is no box.
    assertNull(r.computeEdgeBounds(g, d, a, b, Collections.EMPTY_LIST, 0));
    Node t = g.createNode(100, 60, 30, 30);
    d.put(t, new NodeInfo("other", 0, 0));
    Edge e1 = edge(a, t, null);
    Edge e2 = edge(t, a, new LabelInfo(5, 5, 20, new LabelSides(1, 1, 1)));
    d.edgeInfo(e2).thickness = 2 * Math.sqrt(2);
    Rectangle2D.Double box = r.computeEdgeBounds(g, d, a, t, Arrays.asList(e1, e2), 0);
    // e1 on track 10 (its bound, port offset 10); e2, outer, apart by both extents (10 + 13.41).
    double p = 10 + 10 + Math.sqrt(2) + 12;
    assertBends(g.bendsOf(e1), 10, 15, 10, 75);
    assertBends(g.bendsOf(e2), p + 2, 75, p, 73, p, 17, p - 2, 15);
    assertEquals(new Rectangle2D.Double(0, 10, p + Math.sqrt(2) + 12, 70), box);
    // On a grid of 10 the width is a multiple of twice the grid: [0, 30] grows to [-10, 30].
    r = new SameLayerEdgeRouter(d, ps, new GridSpacing(10), pc, e -> false);
    box = r.computeEdgeBounds(g, d, a, t, Arrays.asList(e1), 0);
    assertEquals(new Rectangle2D.Double(-10, 15, 40, 60), box);
  }

  @Test
  public void edgeRouterKeepsOverlappingRoutesApart() {
    Edge bc = g.createEdge(b, c);
    EdgeRouter sr = new EdgeRouter(new GridSpacing(5), RouterFactory.create(g));
    SideRoute p = sr.addRoute(ab, 2, 3, 3, 0, 0, 0, true, 50, true, false, 0);
    SideRoute q = sr.addRoute(ac, 0, 3, 3, 0, 0, 60, true, 100, true, false, 0);
    p.upperBound = q.upperBound = 0;
    sr.finish();
    // q (shorter) first at its bound; p, not compact, clears 3 + 4 and goes to the next grid line.
    assertEquals(0, q.position, 0);
    assertEquals(10, p.position, 0);
    // Compact: p returns to its bound 0, and x takes -10, a grid line of 5 within its bounds 0 to
    // -12.
    sr.setCompact(true);
    SideRoute x = sr.addRoute(bc, 0, 3, 3, 0, 0, 40, true, 100, true, false, 0);
    x.lowerBound = 0;
    x.upperBound = -12;
    sr.finish();
    assertEquals(0, p.position, 0);
    assertEquals(-10, x.position, 0);
    assertEquals(-10, sr.spacingOf(bc), 0);
    x.upperBound = -8;
    sr.finish();
    // With bound -8, x gets no position, and NaN marks the unplaced route.
    assertTrue(Double.isNaN(x.position));
    x.upperBound = -12;
    // A limit of 5 also leaves x unplaced, even with its bound -12 back.
    sr.setLimit(5);
    sr.finish();
    assertTrue(Double.isNaN(x.position));
  }

  @Test
  public void bendAndEdgeRangesKeepTheHigherHeight() {
    d.edgeInfo(ac).type = 4;
    g.bendsOf(ac).add(115, -20);
    g.bendsOf(ab).add(15, 40);
    g.bendsOf(ab).add(115, 40);
    Edge bc = g.createEdge(b, c);
    d.put(bc, new EdgeInfo());
    g.bendsOf(bc).add(150, 100);
    EdgeGroup eg = new EdgeGroup(0);
    eg.add(ac);
    eg.add(ab);
    eg.add(bc);
    // c was at x 190 when the bends of a->c were stored: they move 10 right.
    d.put(c, new OffsetNodeInfo(layer, 0, 2, 190, 0));
    Map maps = new HashMap();
    maps.put(ac, c);
    Range xr = new Range(-Double.MAX_VALUE);
    r.createBendRanges(g, xr, eg, d, 5, maps);
    // a->c: (15, 20), (125, -15), (215, 20); a->b: its bends lowered by its label width 5.
    assertEquals(-15, xr.valueAt(125), 1e-9);
    // The a->b bends at y 40, lowered by label width 5, give 45 between its ends.
    assertEquals(45, xr.valueAt(60), 1e-9);
    // Outside every edge the range keeps its initial value.
    assertEquals(-Double.MAX_VALUE, xr.valueAt(300), 0);
    xr.includeInterval(0, 300, 10);
    // includeInterval keeps the higher value: 10 is above what the bends give at x 150.
    assertEquals(10, xr.valueAt(150), 1e-9);
    // At x 210 the a->c line from (125, -15) to (215, 20) gives -15 + 35 * 85 / 90 = 18.06, above
    // 10.
    assertEquals(-15 + 85 * 35 / 90.0, xr.valueAt(210), 1e-9);
    d.edgeInfo(ab).fixed = false;
    Range ys = new Range(-Double.MAX_VALUE);
    r.collectEdgeRanges(g, d, ys, b, d.nodeInfo(b), 5, true);
    r.collectEdgeRanges(g, d, ys, a, d.nodeInfo(a), 5, false);
    assertEquals(-Double.MAX_VALUE, ys.valueAt(50), 0);
    r.collectEdgeRanges(g, d, ys, a, d.nodeInfo(a), 5, true);
    assertEquals(20, ys.valueAt(50), 0);
  }

  @Test
  public void configureIgnoresMissingAndIllTypedValues() {
    Map m = new HashMap();
    m.put("SameLayerEdgeSupport.minimumEdgeDistance", Integer.valueOf(25));
    // Only an Integer value is taken.
    r.configure(m);
    assertEquals(25, r.getMinimumEdgeDistance(), 0);
    m.put("SameLayerEdgeSupport.minimumEdgeDistance", "7");
    // A String value and a map without the key both leave 25 unchanged.
    r.configure(m);
    r.configure(new HashMap());
    assertEquals(25, r.getMinimumEdgeDistance(), 0);
  }
}
