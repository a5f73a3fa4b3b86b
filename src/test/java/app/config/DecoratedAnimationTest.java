/*
 * Checks that each finish of a DecoratedAnimation adds a fresh PortLayer to the shared Scheduler
 * and tells the listener before the step handler's own finish runs, and that finish also works
 * with no handler and no listener.
 */
package app.config;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DecoratedAnimationTest {

  private final Scheduler view = new Scheduler();

  private DecoratedAnimation animation(StepHandler handler) {
    return new DecoratedAnimation(new GraphHost(), new NodeView(),
        new StyleFactory(null, null, null, null), handler, 100, null, view);
  }

  @Test
  public void eachFinishAddsAPortLayerTheListenerHearsOfFirst() {
    final List heard = new ArrayList();
    final StringBuffer heardAtFinish = new StringBuffer();
    DecoratedAnimation a = animation(new StepHandler() {
      public void finish() {
        heardAtFinish.append(heard.size());
      }

      public void reverse() {
      }
    });
    a.setListener(new BaseAnimation.LayerListener() {
      public void layerAdded(PortLayer layer) {
        heard.add(layer);
      }
    });
    a.finish();
    a.finish();
    assertEquals(2, heard.size());
    assertNotSame(heard.get(0), heard.get(1));
    assertSame(heard.get(1), a.layer);
    assertEquals(heard, a.layers);
    assertEquals(heard, new ArrayList(view.getLayers()));
    // The handler saw one heard layer at the first finish and two at the second, so each listener
    // call comes before the handler's finish.
    assertEquals("12", heardAtFinish.toString());

    // nobody listening
    a = animation(null);
    a.finish();
    assertEquals(1, a.layers.size());
    // Both animations share the view, so this layer joins the two from before.
    assertEquals(3, view.getLayers().size());
  }
}
