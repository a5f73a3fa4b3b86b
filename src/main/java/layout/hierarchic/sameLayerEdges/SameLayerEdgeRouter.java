/*
 * Routes edges whose two end nodes share a layer group as side tracks that run above or below that
 * layer. registerSameLayerEdges and registerEdge collect and mark such edges and register their
 * port styles. assignTracks weighs the degrees of the nodes each edge spans to set its flipped
 * flag, and assignPortStyles rewrites the port styles of eligible edges. createSideRoutes feeds
 * each edge's end limits, spacing and port room into an EdgeRouter, and createEdgeRoutes then
 * reads that router's track positions back to rebuild the bend lists. All steps share the
 * LayoutData infos and the PortCalculator, and most loops stop early when RouterUtil.stopEarly is
 * set.
 */
package layout.hierarchic.sameLayerEdges;

import base.DataProvider;
import base.Edge;
import base.EdgeCursor;
import base.EdgeList;
import base.Graph;
import base.ListCell;
import base.Node;
import base.NodeList;
import geom.Point;
import geom.Range;
import geom.RouteInfo;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import layout.BendList;
import layout.LayoutGraph;
import layout.NodeLayout;
import layout.NodeStyle;
import layout.PortConstraint;
import layout.PortStyle;
import util.RouterFactory;

/**
 * @hidden
 *         A class implementing the side routing algorithm.
 */
class SameLayerEdgeRouter {

  /**
   * Divisor in getNormalizedSize, so an edge width of 3 gives a corner size of about 2.12 before
   * the grid rounds it.
   */
  private static final double SQRT_2 = Math.sqrt(2.0);

  /**
   * Rounds corner sizes and, in computeEdgeBounds, snaps the returned horizontal bounds to the
   * grid.
   */
  private final GridSpacing grid;
  /**
   * Supplies port room, label space, ports and constraints. Several methods null-check it, but
   * assignTracks, createSideRoutes and createEdgeRoutes call it or the router directly, so those
   * need it to be non-null.
   */
  private final PortCalculator portCalculator;
  /**
   * Filled by registerEdge in registration order and emptied by unmarkAllEdges; getEdges hands out
   * this same list.
   */
  private EdgeList sameLayerEdges;
  private PortStyles portStyles;

  /**
   * Fallback spacing that getEdgeSpacing adds when an edge has no label; configure or
   * setMinimumEdgeDistance can replace it.
   */
  private double minimumEdgeDistance = 10.0;

  // The default edge thickness if LayoutData object is not available
  private double defaultThickness = 0.0;

  // Whether layers may overlap.
  private boolean layerOverlapAllowed = false;

  // Port offsets used when an edge has no label information.
  private static final double LARGE_PORT_OFFSET = 15.0;
  /**
   * getPortOffset picks between these two by the edge's flipped flag and the side asked for.
   */
  private static final double SMALL_PORT_OFFSET = 10.0;

  /**
   * Only registerSameLayerEdges reads this field; the other methods take their own layoutData
   * parameter, which shadows it.
   */
  private LayoutData layoutData;
  /**
   * Edges it excludes (checked via their partner edge when one exists) keep their flipped flag in
   * assignTracks and their port styles in assignPortStyles.
   */
  private EdgeFilter edgeFilter;

  /**
   * The edge list starts empty, and distance and thickness keep their defaults until configure
   * supplies other values.
   */
  public SameLayerEdgeRouter(LayoutData layoutData, PortStyles portStyles, GridSpacing grid, PortCalculator pc, EdgeFilter filter) {
    this.grid = grid;
    this.portCalculator = pc;
    this.sameLayerEdges = new EdgeList();
    this.layoutData = layoutData;
    this.portStyles = portStyles;
    this.edgeFilter = filter;
  }

  /**
   * Retrieve mapping descriptors.
   */
  void configure(Map context) {
    // Each key is applied only when its value has the expected type; a missing key or a value of
    // another type leaves the current setting as it is.
    Object value = context.get("SameLayerEdgeSupport.minimumEdgeDistance");
    if (value instanceof Number) {
      setMinimumEdgeDistance(((Number) value).doubleValue());
    }
    value = context.get("SameLayerEdgeSupport.defaultThickness");
    if (value instanceof Number) {
      defaultThickness = ((Number) value).doubleValue();
    }
    value = context.get("y.layout.hierarchic.incremental.HierarchicLayouter.layerOverlapAllowed");
    if (value instanceof Boolean) {
      layerOverlapAllowed = (Boolean) value;
    }
  }

  /**
   * Collect and remove edges with end-points in the same layer.
   */
  public void registerSameLayerEdges(LayoutGraph graph) {
    // stopEarly is read once before the loop, so a change during the loop is not seen; when it is
    // set, the loop ends after the first edge.
    final boolean stopRequested = RouterUtil.stopEarly;
    Edge e;

    // Collect all edges with end-points in the same layer.
    for (EdgeCursor ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      e = ec.edge();
      // Groups are compared by identity, so a self-loop always qualifies and an edge between two
      // distinct groups with equal content does not.
      if (layoutData.nodeInfo(e.source()).group() == layoutData.nodeInfo(e.target()).group()) {
        registerEdge(graph, e);
      }

      if (stopRequested)
        break;
    }
  }

  /**
   * Register a "side" edge.
   */
  public void registerEdge(LayoutGraph graph, Edge e) {
    // The guard keeps an edge that is already marked from being marked again; registration still
    // adds it to portStyles and to the list on every call.
    if (!graph.isMarked(e)) {
      graph.mark(e);
    }
    portStyles.register(e);
    sameLayerEdges.add(e);
  }

  /**
   * Unmark a "side" edge.
   */
  public void unmarkEdge(LayoutGraph graph, Edge e) {
    if (graph.isMarked(e)) {
      graph.unmark(e);
    }
  }

  /**
   * Remove all collected edges.
   */
  public void unmarkAllEdges(LayoutGraph graph) {
    final boolean stopRequested = RouterUtil.stopEarly;
    Edge e;
    // Each cell is taken out of the list before its edge is unmarked; with stopEarly set, only the
    // first edge is handled.
    for (ListCell cell = sameLayerEdges.first(); cell != null; cell = cell.next()) {
      sameLayerEdges.remove(cell);
      e = (Edge) cell.value();
      unmarkEdge(graph, e);

      if (stopRequested)
        break;
    }
  }

  /**
   * Include the edge end points of a node into a range set.
   */
  public void collectEdgeRanges(LayoutGraph graph, LayoutData layoutData, Range ys, Node v, NodeInfo vi, double spacing, boolean above) {
    final boolean stopRequested = RouterUtil.stopEarly;
    Edge e;
    Point sourcePoint, targetPoint;
    // Each edge is added only from its left end: v must be the source when the source lies left of
    // the target, or the target otherwise (ties included). For example, a source at x 10 and a
    // target at x 50, seen from the source, add the interval 10 to 50 at height min(y) + spacing.
    // Fixed edges are ignored, and nothing at all is added when above is false.
    if (vi.edgeCount() > 0) {
      for (ListCell cell = vi.firstEdge(); cell != null; cell = cell.next()) {
        e = (Edge) cell.value();
        sourcePoint = graph.sourcePoint(e);
        targetPoint = graph.targetPoint(e);
        if (above && !isRouted(layoutData, e) && (sourcePoint.x < targetPoint.x) == (e.source() == v))
          ys.includeInterval(Math.min(sourcePoint.x, targetPoint.x), Math.max(sourcePoint.x, targetPoint.getX()), Math.min(sourcePoint.y, targetPoint.y) + spacing);

        if (stopRequested)
          break;
      }
    }
  }

  /**
   * Create occupied ranges for a group of edges.
   */
  void createBendRanges(LayoutGraph graph, Range xr, EdgeGroup eg, LayoutData layoutData, double spacing, Map maps) {
    // For each edge of the group, builds a polyline ordered left to right and shifted down by the
    // port room, then includes its horizontal projection in xr. Type 4 edges use their end points
    // plus their bends, all lowered by an extra spacing; other edges use only their own bends.
    int i, bcount;
    double xo, yo, x1, x2, dy;
    EdgeInfo ei;
    BendList bends;
    NodeLayout nodeLayout;
    OffsetNodeInfo ni;
    Node v;
    Point currentBP, firstBP, lastBP;
    double[] portRoom;
    List lp;
    final boolean stopRequested = RouterUtil.stopEarly;
    for (Edge e : (Iterable<Edge>) eg.edges()) {
      ei = layoutData.edgeInfo(e);
      bends = graph.bendsOf(e);
      bcount = bends.size();
      if (ei.type() == 4) {
        xo = 0.0;
        yo = 0.0;
        // The maps entry gives a node whose current layout position minus its stored x and y
        // offsets the bends, moving them by as far as that node has moved; without an entry the
        // bends stay where they are.
        if (maps.containsKey(e)) {
          v = (Node) maps.get(e);
          nodeLayout = graph.nodeLayout(v);
          ni = (OffsetNodeInfo) layoutData.nodeInfo(v);
          xo = nodeLayout.x() - ni.x;
          yo = nodeLayout.y() - ni.y;
        }

        lp = new ArrayList(bcount + 2);
        firstBP = graph.sourcePoint(e);
        lastBP = graph.targetPoint(e);

        x1 = firstBP.getX();
        x2 = lastBP.getX();

        // calculate fills portRoom; without a port calculator both slots stay zero, so dy is 0.
        portRoom = new double[2];
        if (portCalculator != null) {
          portCalculator.calculate(graph, e, (byte) 0, portRoom, true, (x1 < x2), layoutData);
        }
        dy = portRoom[1];

        // Points are added left to right in both branches, so the projection always starts at the
        // leftmost end; the else branch walks the bends backwards.
        if (x1 < x2) {
          lp.add(new Point(firstBP.getX(), firstBP.getY() + dy + spacing));
          for (i = 0; i < bcount; ++i) {
            currentBP = bends.get(i);
            lp.add(new Point(xo + currentBP.getX(), yo + currentBP.getY() + dy + spacing));

            if (stopRequested)
              break;
          }

          if (!stopRequested) {
            lp.add(new Point(lastBP.getX(), lastBP.getY() + dy + spacing));
          }
        } else {
          lp.add(new Point(lastBP.getX(), lastBP.getY() + dy + spacing));
          for (i = bcount - 1; i >= 0; --i) {
            currentBP = bends.get(i);
            lp.add(new Point(xo + currentBP.getX(), yo + currentBP.getY() + dy + spacing));

            if (stopRequested)
              break;
          }
          if (!stopRequested) {
            lp.add(new Point(firstBP.getX(), firstBP.getY() + dy + spacing));
          }
        }
        // lp always holds at least the first end point here, so buildRangeFromPoints does not
        // return null for these edges.
        xr.include(buildRangeFromPoints(lp));

        if (!stopRequested) {
          continue;
        }
      }

      // With fewer than two bends there is no segment to project.
      if (bcount < 2) {
        continue;
      }

      // Only the bends are projected in this path: the end points and the spacing are not added.
      lp = new ArrayList(bcount);

      // Create the polyline for this edge.
      firstBP = bends.get(0);
      lastBP = bends.get(bcount - 1);

      x1 = firstBP.getX();
      x2 = lastBP.getX();

      portRoom = new double[2];
      if (portCalculator != null) {
        portCalculator.calculate(graph, e, (byte) 0, portRoom, true, (x1 < x2), layoutData);
      }

      dy = portRoom[1];

      if (x1 < x2) {
        for (i = 0; i < bcount; ++i) {
          currentBP = bends.get(i);
          lp.add(new Point(currentBP.getX(), currentBP.getY() + dy));

          if (stopRequested)
            break;
        }
      } else {
        for (i = bcount - 1; i >= 0; --i) {
          currentBP = bends.get(i);
          lp.add(new Point(currentBP.getX(), currentBP.getY() + dy));

          if (stopRequested)
            break;
        }
      }

      // Project the polyline onto the horizontal axis as it represents the
      // "occupied" range.
      xr.include(buildRangeFromPoints(lp));

      if (stopRequested)
        break;
    }
  }

  /**
   * Construct a projection range set from a polyline.
   */
  private Range buildRangeFromPoints(List lp) {
    // Turns each non-vertical segment into a linear piece that starts at its left x with that
    // point's y and carries a slope per unit of x. For example, (0,10) to (20,30) gives mn 0, mx
    // 20, v1 10 and slope 1. Segments with equal x project to nothing and are skipped, and an
    // empty list yields null.
    final boolean stopRequested = RouterUtil.stopEarly;
    if (lp.isEmpty()) {
      return null;
    }

    Range ranges = new Range(-Double.MAX_VALUE);
    Range buffer = new Range(-Double.MAX_VALUE);

    Point currentBP, firstBP = null;
    double mn, mx, v1, v2, dy;
    for (Iterator it = lp.iterator(); it.hasNext();) {
      currentBP = (Point) it.next();
      if (firstBP != null) {
        mn = Math.min(firstBP.getX(), currentBP.getX());
        mx = Math.max(firstBP.getX(), currentBP.getX());

        if (mn != mx) {
          // Iterate over all segments projecting the polygon onto the
          // horizontal axis.
          v1 = (firstBP.getX() < currentBP.getX()) ? firstBP.getY() : currentBP.getY();
          v2 = (firstBP.getX() < currentBP.getX()) ? currentBP.getY() : firstBP.getY();
          // Equal heights give slope 0 without dividing.
          dy = v2 == v1 ? 0.0 : (v2 - v1) / (mx - mn);

          buffer.set(mn, mx, v1, dy);

          ranges.include(buffer);
          // The buffer is reset to its widest bounds so that the same object can describe the next
          // segment.
          buffer.reset(-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE);
        }
      }

      firstBP = currentBP;

      if (stopRequested)
        break;
    }
    return ranges;
  }

  /**
   * Determine the orientations of the collected edges.
   */
  public int assignTracks(LayoutGraph graph, EdgeGroupList egs, LayoutData layoutData, PortStyles portStyles) {
    // Returns the number of edges that passed every filter and were weighed, whether or not their
    // flag changed. Groups of type 1 are skipped entirely.
    final boolean stopRequested = RouterUtil.stopEarly;
    EdgeGroup eg;
    int i, j, type, oppositeIndex, v1Count, v2Count, flipCount = 0;
    Node v, vi;
    NodeInfo vi2, vi3;
    ListCell current, pi, pj, v1, v2;
    Edge fi, fj;
    EdgeInfo ei;

    List swept = new ArrayList(120);

    for (i = 0; i < egs.size(); ++i) {
      eg = egs.get(i);
      type = eg.type();
      if (stopRequested) break;
      if (type == 1) {
        continue;
      }

      // Sweep through the nodes of the group in the current node order.
      swept.clear();
      // Nodes are visited in group order, and for each node only edges back to already swept nodes
      // are weighed.
      for (current = eg.nodes().first(); current != null; current = current.next()) {
        v = (Node) current.value();
        vi2 = layoutData.nodeInfo(v);

        if (vi2.edgeCount() > 0) {

          for (pi = vi2.firstEdge(); pi != null; pi = pi.next()) {
            fi = (Edge) pi.value();
            ei = layoutData.edgeInfo(fi);

            if (stopRequested)
              break;
            if (ei.type() == 4) {
              continue;
            }
            //If port assignment for edge's nodes exists, don't set flipping
            if (portCalculator.portOf(fi.source()) != null || portCalculator.portOf(fi.target()) != null)
              continue;
            // Only edges whose opposite node has kind 0, 12, 13 or 15 are weighed.
            vi = fi.opposite(v);
            vi3 = layoutData.nodeInfo(vi);
            if (vi3.kind() != 0 &&
                vi3.kind() != 12 &&
                vi3.kind() != 13 &&
                vi3.kind() != 15) {
              continue;
            }

            // swept.get(j) must return the opposite node's cell, so a node's index() has to equal
            // its position in eg.nodes(). A self-loop has j equal to swept.size() at this point
            // and is therefore skipped.
            j = layoutData.nodeInfo(vi).index();
            // swept holds the cells of nodes already swept, in sweep order. An edge whose opposite
            // node has not been swept yet is skipped here and handled when the sweep reaches that
            // node, so each edge is weighed once.
            if (j >= swept.size()) {
              continue;
            }

            // An end with a non-null style that is neither flexible, symmetric nor centred has a
            // fixed side, and its edge is left alone.
            if (ei.sourceStyle() != null &&
                !ei.sourceStyle().isFlexible() &&
                !ei.sourceStyle().isSymmetric() &&
                !ei.sourceStyle().isCentred()) {
              continue;
            }
            if (ei.targetStyle() != null &&
                !ei.targetStyle().isFlexible() &&
                !ei.targetStyle().isSymmetric() &&
                !ei.targetStyle().isCentred()) {
              continue;
            }

            ++flipCount;

            // Determine the range of nodes spanned by this side edge.
            v1 = (ListCell) swept.get(j);
            v2 = current;
            if (fi.source() == vi) {
              if (ei.sourceStyle() == null || !ei.sourceStyle().isCentred()) {
                v1 = v1.next();
              }
              if (ei.targetStyle() != null && ei.targetStyle().isSymmetric()) {
                v2 = v2.next();
              }
            } else {
              if (ei.targetStyle() == null || !ei.targetStyle().isCentred()) {
                v1 = v1.next();
              }
              if (ei.sourceStyle() != null && ei.sourceStyle().isSymmetric()) {
                v2 = v2.next();
              }
            }

            // v1Count sums the in-degrees of the spanned nodes plus their fixed edges that leave
            // the swept window; v2Count sums the out-degrees plus the non-fixed ones. For example,
            // spanned in-degrees of 2 and out-degrees of 1 with no leaving edges give 2 against 1,
            // which sets flipped to false.
            v1Count = 0;
            v2Count = 0;
            for (; v1 != v2; v1 = v1.next()) {
              vi = (Node) v1.value();
              v1Count += vi.inDegree();
              v2Count += vi.outDegree();
              vi3 = layoutData.nodeInfo(vi);
              if (vi3.edgeCount() <= 0) {
                continue;
              }
              for (pj = vi3.firstEdge(); pj != null; pj = pj.next()) {
                fj = (Edge) pj.value();
                oppositeIndex = layoutData.nodeInfo(fj.opposite(vi)).index();
                // An edge counts as leaving when its opposite node lies before j or beyond the
                // swept count.
                if (oppositeIndex < j || oppositeIndex > swept.size()) {
                  if (layoutData.edgeInfo(fj).isFixed()) {
                    v1Count += 1;
                  } else {
                    v2Count += 1;
                  }
                }

                if (stopRequested)
                  break;
              }

              if (stopRequested)
                break;
            }

            // A tie leaves the flag unchanged, and so does an edge excluded by the filter.
            if (v1Count != v2Count) {
              fj = ei.partner() != null ? ei.partner() : fi;
              if (!edgeFilter.excludes(fj)) {
                ei.setFlipped(v1Count < v2Count);
              }
            }

            if (stopRequested)
              break;
          }
        }

        // The current cell is appended only after its edges were weighed, which keeps its own
        // position in swept equal to its index.
        swept.add(current);
        if (stopRequested)
          break;
      }
    }
    return flipCount;
  }

  /**
   * Create all SideRoutes for a group of edges.
   */
  public void createSideRoutes(LayoutGraph graph, EdgeRouter sr, EdgeGroup group, LayoutData layoutData, boolean above, double yOffset) {
    // Each edge is handled once, from its source node, and only when its fixed flag equals above;
    // type 4 edges get no route.
    final boolean stopRequested = RouterUtil.stopEarly;
    for (ListCell i = group.nodes().first(); i != null; i = i.next()) {
      Node v = (Node) i.value();
      NodeInfo vi = layoutData.nodeInfo(v);
      if (vi.edgeCount() > 0) {
        ListCell pi = vi.firstEdge();
        while (pi != null) {
          Edge e = (Edge) pi.value();
          if (e.source() == v && above == isRouted(layoutData, e)) {
            double lowerLimit = Double.MAX_VALUE;
            double upperLimit = -Double.MAX_VALUE;
            Point targetEnd, sourceEnd;
            PortStyle sourceStyle, targetStyle;

            EdgeInfo ei = layoutData.edgeInfo(e);
            if (ei.type() != 4) {
              sourceStyle = ei.sourceStyle();
              // Port styles of type 4 or 8 mean the end already has a bend, so the first bend
              // gives both the end point and the limit.
              if (sourceStyle != null && (sourceStyle.type() == 4 || sourceStyle.type() == 8)) {
                sourceEnd = graph.bendsOf(e).get(0);
                if (above) {
                  lowerLimit = sourceEnd.y + yOffset;
                } else {
                  upperLimit = sourceEnd.y + yOffset;
                }
              } else {
                // Otherwise the limit is set only for kind 0 or 5 nodes, moved outward by the port
                // offset and the node style's side. For example, y 100, yOffset 5, port offset 10
                // and style left 3 give lowerLimit 92.
                sourceEnd = graph.sourcePoint(e);
                NodeInfo si = layoutData.nodeInfo(e.source());

                if (above) {
                  if (isSimpleNode(si)) {
                    lowerLimit = sourceEnd.y + yOffset
                        - getPortOffset(layoutData, e, true) - getStyle(si).left;
                  }
                } else if (isSimpleNode(si)) {
                  upperLimit = sourceEnd.y + getPortOffset(layoutData, e, true) + getStyle(si).right;
                }
              }

              targetStyle = ei.targetStyle();
              // min and max keep the outermost of the two end limits; a limit that no end sets
              // stays at its extreme starting value.
              if (targetStyle != null && (targetStyle.type() == 4 || targetStyle.type() == 8)) {
                BendList bends = graph.bendsOf(e);
                targetEnd = bends.get(bends.size() - 1);
                if (above) {
                  lowerLimit = Math.min(lowerLimit, targetEnd.y + yOffset);
                } else {
                  upperLimit = Math.max(upperLimit, targetEnd.y + yOffset);
                }
              } else {
                targetEnd = graph.targetPoint(e);

                NodeInfo ti = layoutData.nodeInfo(e.target());
                if (above) {
                  if (isSimpleNode(ti)) {
                    lowerLimit = Math.min(lowerLimit, targetEnd.y + yOffset - getPortOffset(layoutData, e, false) - getStyle(ti).left);
                  }
                } else if (isSimpleNode(ti)) {
                  upperLimit = Math.max(upperLimit, targetEnd.y + getPortOffset(layoutData, e, false) + getStyle(ti).right);
                }
              }

              // The same spacing is passed for both sides of the track.
              double w = getEdgeSpacing(graph, layoutData, e);
              double[] portRoom = new double[2];
              portCalculator.calculate(graph, e, (byte) 0, portRoom, true,
                  (sourceEnd.x < targetEnd.x), layoutData);

              SideRoute sri = sr.addRoute(e,
                  getThickness(e, layoutData),
                  w,
                  w,
                  portRoom[0], //sourcePortLeft,
                  portRoom[1], //sourcePortRight,
                  sourceEnd.x, !above,
                  targetEnd.x, !above,
                  !usesInnerSide(layoutData, e),
                  RouterUtil.edgeWidth(layoutData.edgeInfo(e)));
              // Above routes get only a lower bound and routes below get only an upper bound.
              if (above) {
                sri.lowerBound = lowerLimit;
                if (stopRequested) {
                  sri.upperBound = upperLimit;
                }
              } else {
                sri.upperBound = upperLimit;
              }
            }
          }

          if (stopRequested)
            break;

          pi = pi.next();
        }
      }
      if (stopRequested)
        break;
    }
  }

  /**
   * The node info must be a StyledNodeInfo; the cast fails otherwise. Callers use this only after
   * isSimpleNode.
   */
  private static NodeStyle getStyle(NodeInfo ni) {
    return ((StyledNodeInfo) ni).style();
  }

  private static final boolean isSimpleNode(NodeInfo ni) {
    return ni.kind() == 0 || ni.kind() == 5;
  }

  /**
   * With a label, uses the label's side widths, swapped when the edge is flipped; without one, a
   * non-flipped edge gets 10 on the left and 15 on the right, and a flipped edge gets the reverse.
   */
  private final double getPortOffset(LayoutData layoutData, Edge e, boolean left) {
    EdgeInfo pei = layoutData.edgeInfo(e);
    LabelInfo lbl = pei.label();
    if (lbl != null) {
      if (left) {
        return pei.isFlipped() ? lbl.leftWidth() : lbl.rightWidth();
      } else {
        return pei.isFlipped() ? lbl.rightWidth() : lbl.leftWidth();
      }
    } else {
      if (left) {
        return pei.isFlipped() ? LARGE_PORT_OFFSET : SMALL_PORT_OFFSET;
      } else {
        return pei.isFlipped() ? SMALL_PORT_OFFSET : LARGE_PORT_OFFSET;
      }
    }
  }

  /**
   * Returns null when the graph has no provider under LAYOUT_KEY; otherwise returns the value
   * stored for the graph itself.
   */
  private RouteInfo getRouteInfo(Graph g) {
    DataProvider map = g.getDataProvider(RouterUtil.LAYOUT_KEY);
    if (map == null) {
      return null;
    }
    return (RouteInfo) map.get(g);
  }


  /**
   * Calculates the spacing between the edges depending on the edge labels.
   */
  protected double getEdgeSpacing(LayoutGraph graph, LayoutData layoutData, Edge e) {
    // For example, a route offset of 20, an end of kind 15 and a label width of 12 give 10 + 12 =
    // 22; without a label, the 12 becomes minimumEdgeDistance.
    double w = 0.0;

    RouteInfo info = getRouteInfo(graph);

    if (info != null) {
      // Check if any of the edge endpoints is a port or a virtual node
      // for a port then the offset has to be added to the total width
      byte kind1 = layoutData.nodeInfo(e.source()).kind();
      byte kind2 = layoutData.nodeInfo(e.target()).kind();
      if (kind1 == 15 || kind2 == 15) {
        w = info.offset * 0.5;
      }
    }

    LabelInfo lbl = layoutData.edgeInfo(e).label();
    return w + ((lbl != null?lbl.width():this.minimumEdgeDistance));
  }

  /**
   * Compute the far bounds of the edges's bounding boxen.
   */
  public Rectangle2D.Double computeEdgeBounds(LayoutGraph graph, LayoutData layoutData, Node source, Node target, List edges, double nodeWidths) {
    // Runs a private EdgeRouter (zero spacing, compact, no limit) over the edges between source
    // and target, writes new bends for each routed edge and returns their box. The box takes its y
    // extent from the shifted end levels and its x extent from track positions and extents. An
    // empty list returns null.
    final boolean stopRequested = RouterUtil.stopEarly;
    int i, n;
    double w, min, max, c;
    Edge e;
    SideRoute sri;
    NodeLayout sourceLayout, targetLayout;
    LabelInfo lbl;
    EdgeInfo ei;

    if ((n = edges.size()) > 0) {
      sourceLayout = graph.nodeLayout(source);
      targetLayout = graph.nodeLayout(target);

      BendList bends;
      EdgeRouter sr = new EdgeRouter(grid, RouterFactory.create(graph));
      double labelWidth = 0.0;
      sr.setSpacing(0.0);
      sr.setCompact(true);
      sr.setLimit(Double.NaN);

      double top = Double.MAX_VALUE;
      double bottom = -Double.MAX_VALUE;

      double ymin, ymax, begShift, endShift;
      double[] sourcePort, targetPort;
      RouteInfo routeLowerLimit, routeUpperLimit;
      double spacing;
      double portLeftLength, portRightLength;
      for (i = 0; i < n; i++) {
        e = (Edge) edges.get(i);
        bends = graph.bendsOf(e);
        bends.clear();
        spacing = getEdgeSpacing(graph, layoutData, e);

        if (stopRequested)
          break;

        // The two lengths are swapped for edges that run from target to source, so left and right
        // stay relative to the source node.
        if(e.source() == source) {
          portLeftLength = getPortOffset(layoutData, e, true);
          portRightLength = getPortOffset(layoutData, e, false);
        } else {
          portLeftLength = getPortOffset(layoutData, e, false);
          portRightLength = getPortOffset(layoutData, e, true);
        }
        w = getThickness(e, layoutData);
        sourcePort = new double[2];
        // Zero spacing defaults let the max below work when there is no port calculator.
        routeLowerLimit = new RouteInfo(0.0, 0.0);
        targetPort = new double[2];
        routeUpperLimit = new RouteInfo(0.0, 0.0);

        if (e.source() == source) {
          if (this.portCalculator != null) {
            routeLowerLimit = this.portCalculator.calculateLabelSpace(graph, e, (byte) 0,
                    sourcePort, true, true, (byte) 2, layoutData);
            routeUpperLimit = this.portCalculator.calculateLabelSpace(graph, e, (byte) 0,
                    targetPort, true, true, (byte) 1, layoutData);
          }

          // Each level is the node's vertical centre plus the y of the end bend.
          ymin = sourceLayout.y() + sourceLayout.height() * 0.5 + bends.first().y;
          ymax = targetLayout.y() + targetLayout.height() * 0.5 + bends.last().y;

          // The shifts push each end outward by its port room. For example, with ymin 10, ymax 50,
          // sourcePort {4,6} and targetPort {3,5}, the else branch gives begShift -4 and endShift
          // 5, a run from 6 to 55.
          if (ymin >= ymax) {
            begShift = Math.max(sourcePort[1], targetPort[1] - ymin + ymax);
            endShift = -Math.max(targetPort[0], sourcePort[0] - ymin + ymax);

            if(stopRequested) {
              begShift = -Math.max(sourcePort[0], targetPort[0] - ymax + ymin);
              endShift = Math.max(targetPort[1], sourcePort[1] - ymax + ymin);
            }
          } else {
            begShift = -Math.max(sourcePort[0], targetPort[0] - ymax + ymin);
            endShift = Math.max(targetPort[1], sourcePort[1] - ymax + ymin);
          }

          // top and bottom collect the vertical extent over all edges and become the top and
          // bottom of the returned box.
          top = Math.min(top, Math.min(ymin + begShift, ymax + endShift));
          bottom = Math.max(bottom, Math.max(ymin + begShift, ymax + endShift));

          ei = layoutData.edgeInfo(e);
          lbl = ei.label();
          c = getNormalizedSize(ei);
          // Outer-side edges reserve a grid-rounded corner size on both sides of their track;
          // inner-side edges reserve none.
          c = !usesInnerSide(layoutData, e) ? grid.ceil(c) : 0.0;

          sri = sr.addBoundedRoute(e,
                  w,
                  Math.max(spacing, routeLowerLimit.spacing) + c,
                  Math.max(spacing, routeUpperLimit.spacing) + c,
                  ymin + begShift,
                  true,
                  ymax + endShift,
                  false,
                  false, 0.0);

          // The bound is overwritten with the left port length, and the shift is reset before
          // finish.
          sri.upperBound = portLeftLength;
          sri.shift = 0.0;

          if (lbl != null) {
            // labelWidth keeps the widest label extent that overhangs the vertical run, but never
            // less than either port length.
            labelWidth = Math.max(labelWidth, Math.max(Math.max(lbl.extent() - Math.abs(ymin - ymax), portLeftLength), portRightLength));
          }
        } else {
          if (this.portCalculator != null) {
            routeLowerLimit = this.portCalculator.calculateLabelSpace(graph, e, (byte) 0,
                    sourcePort, true, false, (byte) 2, layoutData);
            routeUpperLimit = this.portCalculator.calculateLabelSpace(graph, e, (byte) 0,
                    targetPort, true, false, (byte) 1, layoutData);
          }

          ymin = sourceLayout.y() + sourceLayout.height() * 0.5 + bends.last().y;
          ymax = targetLayout.y() + targetLayout.height() * 0.5 + bends.first().y;

          if (ymax < ymin) {
            endShift = -Math.max(sourcePort[0], targetPort[0] - ymin + ymax);
            begShift = Math.max(targetPort[1], sourcePort[1] - ymin + ymax);
            if (stopRequested) {
              endShift = Math.max(sourcePort[1], targetPort[1] - ymax + ymin);
              begShift = -Math.max(targetPort[0], sourcePort[0] - ymax + ymin);
            }
          } else {
            endShift = Math.max(sourcePort[1], targetPort[1] - ymax + ymin);
            begShift = -Math.max(targetPort[0], sourcePort[0] - ymax + ymin);
          }

          top = Math.min(top, Math.min(ymax + endShift, ymin + begShift));
          bottom = Math.max(bottom, Math.max(ymax + endShift, ymin + begShift));

          ei = layoutData.edgeInfo(e);
          lbl = ei.label();
          c = getNormalizedSize(ei);
          c = !usesInnerSide(layoutData, e) ? grid.ceil(c) : 0.0;

          sri = sr.addBoundedRoute(e,
                  w,
                  Math.max(spacing, routeUpperLimit.spacing) + c,
                  Math.max(spacing, routeLowerLimit.spacing) + c,
                  ymin + begShift,
                  true,
                  ymax + endShift,
                  false,
                  false, 0.0);

          sri.upperBound = portLeftLength;
          sri.shift = 0.0;

          if (lbl != null) {
            labelWidth = Math.max(labelWidth, Math.max(Math.max(lbl.extent() - Math.abs(ymax - ymin), portLeftLength), portRightLength));
          }
        }
      }

      // finish must run before routeOf, because track positions are read only after it.
      sr.finish();

      min = Double.MAX_VALUE;
      max = -Double.MAX_VALUE;

      for (i = 0; i < n; i++) {
        e = (Edge) edges.get(i);
        bends = graph.bendsOf(e);
        sri = sr.routeOf(e);
        if (stopRequested)
          break;
        // Edges that got no route or no position add no bends and do not widen the box.
        if (sri == null || Double.isNaN(sri.position)) {
          continue;
        }

        Point p = bends.first();
        Point q = bends.last();
        double beg, end;
        if(e.source() == source) {
          beg = sourceLayout.y() + sourceLayout.height() * 0.5 + p.y;
          end = targetLayout.y() + targetLayout.height() * 0.5 + q.y;

          if(stopRequested) {
            beg = targetLayout.y() + targetLayout.height() * 0.5 + p.y;
            end = sourceLayout.y() + sourceLayout.height() * 0.5 + q.y;
          }
        } else {
          beg = targetLayout.y() + targetLayout.height() * 0.5 + p.y;
          end = sourceLayout.y() + sourceLayout.height() * 0.5 + q.y;
        }

        // A straight edge without port constraints ends the bend creation.
        if (beg == end && !hasPortConstraints(e, graph)) {
          break;
        }

        if(e.source() == source) {
          portLeftLength = getPortOffset(layoutData, e, true);
          portRightLength = getPortOffset(layoutData, e, false);
        } else {
          portLeftLength = getPortOffset(layoutData, e, false);
          portRightLength = getPortOffset(layoutData, e, true);
        }
        // Each side widens by the largest of the route extent, the port length and nodeWidths.
        min = Math.min(min, sri.position - Math.max(sri.lowerExtent, Math.max(portLeftLength, nodeWidths)));
        max = Math.max(max, sri.position + Math.max(sri.upperExtent, Math.max(portRightLength, nodeWidths)));
        double dp = sri.position;

        // Inner-side edges get two bends straight on the track.
        if (usesInnerSide(layoutData, e)) {
          bends.add(dp, beg);
          bends.add(dp, end);
        } else if(e.source() == source) {
          ei = layoutData.edgeInfo(e);
          c = grid.ceil(getNormalizedSize(ei));
          // Outer-side edges get rounded corners of size c. For example, with c 3, beg 0, end 20
          // and position 100, the bends are (97,0), (100,3), (100,17), (103,20); when the run is
          // at most 2c, say end 4, there are only (98,0) and (102,4).
          if (2 == sri.direction()) {
            if (end - beg <= 2.0 * c) {
              bends.add(sri.position - (end - beg) * 0.5, beg);
              bends.add(sri.position + (end - beg) * 0.5, end);
            } else {
              bends.add(sri.position - c, beg);
              bends.add(sri.position, beg + c);
              bends.add(sri.position, end - c);
              bends.add(sri.position + c, end);
            }

          } else {
            if (beg - end <= 2.0 * c) {
              bends.add(sri.position - (beg - end) * 0.5, beg);
              bends.add(sri.position + (beg - end) * 0.5, end);

            } else {
              bends.add(sri.position - c, beg);
              bends.add(sri.position, beg - c);
              bends.add(sri.position, end + c);
              bends.add(sri.position + c, end);

            }

          }
        } else {
          // Edges running from target to source mirror the corner offsets and test the opposite
          // direction value.
          ei = layoutData.edgeInfo(e);
          c = grid.ceil(getNormalizedSize(ei));
          if (2 != sri.direction()) {
            if (end - beg <= 2.0 * c) {
              bends.add(sri.position + (end - beg) * 0.5, beg);
              bends.add(sri.position - (end - beg) * 0.5, end);
            } else {
              bends.add(sri.position + c, beg);
              bends.add(sri.position, beg + c);
              bends.add(sri.position, end - c);
              bends.add(sri.position - c, end);
            }

          } else {
            if (beg - end <= 2.0 * c) {
              bends.add(sri.position + (beg - end) * 0.5, beg);
              bends.add(sri.position - (beg - end) * 0.5, end);

            } else {
              bends.add(sri.position + c, beg);
              bends.add(sri.position, beg - c);
              bends.add(sri.position, end + c);
              bends.add(sri.position - c, end);

            }

          }
        }
      }

      // Snaps the bounds outward and makes the width an even multiple of the spacing. For example,
      // with spacing 10, min 3 and max 27 become 0 and 30; 30 % 20 is 10, so min moves to -10.
      if (grid.isEnabled()) {
        w = grid.getSpacing();
        min = grid.floor(min);
        max = grid.ceil(max);

        if ((max - min) % (2.0 * w) != 0.0) {
          min -= w;
        }
      }

      // min stays above max when no edge widened it; then the box starts at x 0 and is labelWidth
      // wide.
      if (min > max) {
        return new Rectangle2D.Double(0.0, top, labelWidth, bottom - top);
      } else {
        return new Rectangle2D.Double(min, top, Math.max(labelWidth, max - min), bottom - top);
      }
    }
    return null;
  }

  private boolean hasPortConstraints(Edge e, LayoutGraph graph) {
    if (portCalculator == null) {
      return false;
    }
    PortConstraint[] pcs = portCalculator.constraintsOf(graph, e);
    return pcs != null && pcs.length > 0;
  }

  /**
   * Falls back to defaultThickness when there is no layout data or no info for the edge.
   */
  private double getThickness(Edge e, LayoutData layoutData) {
    if (layoutData == null || layoutData.edgeInfo(e) == null) {
      return defaultThickness;
    }
    return layoutData.edgeInfo(e).thickness();
  }

  /**
   * Determine whether side edges should be drawn towards the center of the
   * graph or away from it.
   */
  private boolean usesInnerSide(LayoutData layoutData, Edge e) {
    // Edges without a label use the inner side. With a label, the side value that gets tested is
    // chosen by priority: blocked first, then aligned, then free; inner is used when that value is
    // 0.
    if (layoutData != null && layoutData.edgeInfo(e) != null && layoutData.edgeInfo(e).label() != null) {
      LabelSides labelSides = layoutData.edgeInfo(e).label().sides();
      if (hasBlockingNeighbour(e, layoutData)) {
        return labelSides.blocked() == 0;
      } else if (hasAlignedPorts(e, layoutData)) {
        return labelSides.aligned() == 0;
      }
      return labelSides.free() == 0;
    }
    return true;
  }

  /**
   * Check if the side edge's end nodes (or the partner edge's end nodes) are in the same group.
   */
  private static boolean hasAlignedPorts(Edge e, LayoutData layoutData) {
    // Without a partner, the edge's own ends must share a group. With a partner, any end of kind
    // 15 on either edge gives false; otherwise only the partner's ends are compared.
    Edge partner = layoutData.edgeInfo(e).partner();
    NodeInfo sourceInfo = layoutData.nodeInfo(e.source());
    NodeInfo targetInfo = layoutData.nodeInfo(e.target());
    if (partner == null) {
      return sourceInfo.group() == targetInfo.group();
    }
    NodeInfo pSourceInfo = layoutData.nodeInfo(partner.source());
    NodeInfo pTargetInfo = layoutData.nodeInfo(partner.target());
    if (isSpecialNode(sourceInfo) || isSpecialNode(targetInfo) || isSpecialNode(pSourceInfo) || isSpecialNode(pTargetInfo)) {
      return false;
    }
    return pSourceInfo.group() == pTargetInfo.group();
  }

  /**
   * Null-safe, so hasBlockingNeighbour can pass the partner infos even when there is no partner.
   */
  private static boolean isSpecialNode(NodeInfo info) {
    if (info == null) {
      return false;
    }
    return info.kind() == 15;
  }

  /**
   * Check if this side edge is connected to a node that might be in the way.
   */
  private static boolean hasBlockingNeighbour(Edge e, LayoutData layoutData) {
    // Own ends of kind 8 or 9, or any end of kind 15 on the edge or its partner, count as
    // blocking.
    NodeInfo sourceInfo = layoutData.nodeInfo(e.source());
    NodeInfo targetInfo = layoutData.nodeInfo(e.target());
    EdgeInfo edgeInfo = layoutData.edgeInfo(e);
    NodeInfo pSourceInfo = null, pTargetInfo = null;
    Edge partner = edgeInfo.partner();
    if (partner != null) {
      pSourceInfo = layoutData.nodeInfo(partner.source());
      pTargetInfo = layoutData.nodeInfo(partner.target());
    }
    // It is in the way if it has connections to the particular nodes.
    // Conservative approach.
    return (sourceInfo.kind() == 8 ||
            sourceInfo.kind() == 9 ||
            targetInfo.kind() == 8 ||
            targetInfo.kind() == 9 ||
            isSpecialNode(sourceInfo) ||
            isSpecialNode(targetInfo) ||
            isSpecialNode(pSourceInfo) ||
            isSpecialNode(pTargetInfo));
  }

  /**
   * Distribute the calculated tracks onto the edges ports.
   */
  public void assignPortStyles(LayoutGraph graph, EdgeGroupList egs, LayoutData layoutData, PortStyles portStyles) {
    // For each group not of type 1, walks its nodes in order. At nodes of kind 0, 12, 13, 15 or 17
    // it rewrites the styles of eligible edges back to earlier nodes: the later node's end gets
    // type 8 and the earlier end gets type 4, each keeping whether the old style was set.
    final boolean stopRequested = RouterUtil.stopEarly;
    EdgeGroup eg;
    NodeInfo vi;
    EdgeInfo ei; NodeInfo di;
    Node v;
    Edge fi, partnerEdge;
    ListCell current, pi;
    PortStyle styleS, styleT;
    byte type;
    boolean side;
    int j;

    for (int i = 0; i < egs.size(); ++i) {
      eg = egs.get(i);
      if (eg.type() == 1) {
        continue;
      }
      j = 0;
      NodeList ns = eg.nodes();
      int rank = -1;
      // j counts node positions and is compared with index(), so index() must equal the position
      // in the group.
      for (current = ns.first(); current != null; current = current.next(), ++j) {
        v = (Node) current.value();

        vi = layoutData.nodeInfo(v);
        type = vi.kind();
        if (stopRequested) break;

        if (type == 0 ||
            type == 12 ||
            type == 13 ||
            type == 15 ||
            type == 17) {

          boolean changed = false;

          for (pi = vi.firstEdge(); pi != null; pi = pi.next()) {
            fi = (Edge) pi.value();
            ei = layoutData.edgeInfo(fi);

            if (stopRequested)
              break;

            // The filter is checked against the partner edge when one exists.
            partnerEdge = ei.partner() != null ? ei.partner() : fi;

            if (edgeFilter.excludes(partnerEdge)) {
              continue;
            }

            di = layoutData.nodeInfo(fi.opposite(v));

            // Skips edges to nodes at or after the current one and edges reaching back past rank.
            // For example, if position 2 set rank, then at position 3 an edge to node 1 is skipped
            // while an edge to node 2 passes.
            if (di.index() >= j || rank > di.index()) {
              continue;
            }

            ei = layoutData.edgeInfo(fi);
            side = (fi.source() == v); // Whether the node is the source of the edge.
            if (side) {
              styleS = ei.sourceStyle();
              styleT = ei.targetStyle();
            } else {
              styleS = ei.targetStyle();
              styleT = ei.sourceStyle();
            }

            // The end at v must be flexible or centred and the opposite end flexible or symmetric;
            // a null style passes.
            if ((styleS != null &&
                !(styleS.isFlexible() || styleS.isCentred())) ||
                (styleT != null &&
                    !(styleT.isFlexible() || styleT.isSymmetric()))) {
              continue;
            }

            changed = true;
            // Old styles are cleared before both ends are set anew.
            portStyles.clear(fi);
            if (side) {
              portStyles.set(fi, true, PortStyle.create((byte) 8,
                  styleS != null && styleS.isSet()));
              portStyles.set(fi, false, PortStyle.create((byte) 4,
                  styleT != null && styleT.isSet()));

              if (stopRequested) {
                portStyles.set(fi, false, PortStyle.create((byte) 8,
                    styleS != null && styleS.isSet()));
                portStyles.set(fi, true, PortStyle.create((byte) 4,
                    styleT != null && styleT.isSet()));
              }
            } else {
              portStyles.set(fi, false, PortStyle.create((byte) 8,
                  styleS != null && styleS.isSet()));
              portStyles.set(fi, true, PortStyle.create((byte) 4,
                  styleT != null && styleT.isSet()));
            }
          }

          // A kind 0 node, or a node whose edges were restyled, becomes the new rank that later
          // edges may not reach past.
          if (type == 0 || changed) {
            rank = j;
          }
        }
      }

      if (stopRequested)
        break;
    }
  }

  /**
   * Create all planned edge/SideRoute combinations.
   */
  public void createEdgeRoutes(LayoutGraph graph, EdgeRouter sr, EdgeGroup group, LayoutData layoutData, boolean above, double yOffset) {
    // Each edge is rebuilt once, from its source, when its fixed flag equals above. It is unmarked
    // while its bends are rewritten and marked again afterwards; type 4 edges are re-marked
    // unchanged. Reads sr.routeOf and sr.spacingOf, so sr must already hold routes for these
    // edges.
    final boolean stopRequested = RouterUtil.stopEarly;
    for (ListCell i = group.nodes().first(); i != null; i = i.next()) {
      Node v = (Node) i.value();
      NodeInfo vi = layoutData.nodeInfo(v);
      if (vi.edgeCount() > 0) {
        ListCell pi = vi.firstEdge();
        while (pi != null) {
          Edge e = (Edge) pi.value();
          if (e.source() == v && above == isRouted(layoutData, e)) {
            graph.unmark(e);

            BendList bends = graph.bendsOf(e);
            EdgeInfo ei = layoutData.edgeInfo(e);

            if (ei.type() == 4) {
              graph.mark(e);
              pi = pi.next();
              continue;
            }
            boolean sourcePort = false;
            PortStyle sourceStyle, targetStyle;
            sourceStyle = ei.sourceStyle();
            // Style types 4 and 8 mean the end already carries a bend whose x is kept.
            if (sourceStyle != null && (sourceStyle.type() == 4 || sourceStyle.type() == 8)) {
              sourcePort = true;
            }
            boolean targetPort = false;
            targetStyle = ei.targetStyle();
            if (targetStyle != null && (targetStyle.type() == 4 || targetStyle.type() == 8)) {
              targetPort = true;
            }

            // Inner-side edges run horizontally at the level sr.spacingOf gives, dropping from the
            // end x values. A port-constrained target has its last bend moved onto that level and
            // gets a final drop to its own y.
            if (usesInnerSide(layoutData, e)) {
              double lineOne, lineTwo;
              if(sourcePort) {
                lineOne = bends.get(0).x;
                // The first bend of a port-constrained source keeps its x but is moved to the
                // source y plus yOffset.
                bends.set(0, lineOne, graph.sourcePoint(e).y + yOffset);
                if(stopRequested) {
                  lineOne = graph.sourcePoint(e).x;
                }
              } else {
                lineOne = graph.sourcePoint(e).x;
              }

              if(targetPort) {
                lineTwo = bends.get(bends.size() - 1).x;
                bends.set(bends.size() - 1, lineOne, sr.spacingOf(e));
                bends.add(lineTwo, sr.spacingOf(e));
                bends.add(lineTwo, graph.targetPoint(e).y + yOffset);
              } else {
                lineTwo = graph.targetPoint(e).x;
                bends.add(lineOne, sr.spacingOf(e));
                bends.add(lineTwo, sr.spacingOf(e));
              }
            } else {
              // The outer-side path rebuilds the bends from scratch between x1 and x2, which come
              // from the port bends or the end points.
              double x1 = sourcePort ? bends.get(0).x : graph.sourcePoint(e).x;
              double x2 = targetPort ? bends.get(bends.size() - 1).x : graph.targetPoint(e).x;

              double c = getNormalizedSize(layoutData.edgeInfo(e));
              SideRoute sri = sr.routeOf(e);
              boolean dir = (sri.direction() == 0);
              // levelP and levelQ are the y levels of the track's two ends. They are offset from the
              // track position by the route's extents, downward when the direction is 0 and upward
              // otherwise.
              double levelP = dir ? sri.position - (sri.maxX - sri.minY) :
                  sri.position + (sri.maxX - sri.minY);
              double levelQ = dir ? sri.position - (sri.maxY - sri.minX) :
                  sri.position + (sri.maxY - sri.minX);

              bends.clear();

              // leftLevel always belongs to the left endpoint and rightLevel to the right one, so
              // swapping the ends swaps the two offsets.
              double leftLevel = x1 < x2 ? levelP : levelQ;
              double rightLevel = x1 < x2 ? levelQ : levelP;


              if(sourcePort) {
                double beg = graph.sourcePoint(e).y + yOffset;
                boolean leftPort = sourceStyle.type() == 4;

                // With room for a corner, say beg 100, leftLevel 110, c 3, a left port and dir
                // true, the bends are (97+x1-100... ) i.e. (x1-3,100), (x1,103), (x1,110).
                // Otherwise the corner shrinks to the distance, and a vertical bend is added only
                // when the port faces away from the direction of travel.
                double distance = Math.abs(beg - leftLevel);
                // Route with a full corner if there is enough space.
                if (distance > c) {

                  bends.add(leftPort ? x1 - c : x1 + c, beg);
                  bends.add(x1, dir ? beg + c : beg - c);

                  bends.add(x1, leftLevel);
                } else {
                  bends.add(leftPort ? x1 - distance : x1 + distance, beg);
                  if ((x1 < x2) != leftPort) {
                    bends.add(x1, leftLevel);
                    if(stopRequested) {
                      bends.add(x1, leftLevel);
                    }
                  }
                }
              } else {
                bends.add(x1, leftLevel);
              }

              // Two bends on the track itself, ordered in the direction of travel from x1 to x2.
              bends.add(x1 < x2 ? sri.maxX : sri.minX, sri.position);
              bends.add(x1 < x2 ? sri.minX : sri.maxX, sri.position);

              // Mirrors the source case for the right end, with type 8 as the port on the right.
              if(targetPort) {
                double beg = graph.targetPoint(e).y + yOffset;
                boolean rightPort = targetStyle.type() == 8;

                double distance = Math.abs(beg - rightLevel);

                // Route with a full corner if there is enough space.
                if (distance > c) {
                  bends.add(x2, rightLevel);
                  bends.add(x2, dir ? beg + c : beg - c);

                  bends.add(rightPort ? x2 + c : x2 - c, beg);

                } else {
                  if ((x1 < x2) != rightPort) {
                    bends.add(x2, rightLevel);
                  }
                  bends.add(rightPort ? x2 + distance : x2 - distance, beg);
                  if(stopRequested) {
                    bends.add(x2, rightLevel);
                  }
                }
              } else {
                bends.add(x2, rightLevel);
              }
            }

            graph.mark(e);
          }
          if (stopRequested)
            break;
          pi = pi.next();
        }
      }
      if (stopRequested)
        break;
    }
  }

  /**
   * Determine if an edge is routed in another group.
   */
  public boolean isRouted(LayoutData layoutData, Edge e) {
    // Reads the edge's fixed flag; callers use it to pick the above or below pass.
    return layoutData.edgeInfo(e).isFixed();
  }


  /**
   * Returns the live list, so changes made by the caller affect this router.
   */
  public EdgeList getEdges() {
    return sameLayerEdges;
  }

  /**
   * Get the minimum distance between two edges.
   */
  public double getMinimumEdgeDistance() {
    return minimumEdgeDistance;
  }

  /**
   * Set the minimum distance between two edges.
   */
  public void setMinimumEdgeDistance(double distance) {
    // The value is stored unchecked; getEdgeSpacing uses it as is.
    minimumEdgeDistance = distance;
  }

  /**
   * Edge width divided by the square root of two.
   */
  private static double getNormalizedSize(EdgeInfo info) {
    // For example, a width of 2 gives about 1.41, which callers round up with grid.ceil where
    // needed.
    return RouterUtil.edgeWidth(info) / SQRT_2;
  }
}
