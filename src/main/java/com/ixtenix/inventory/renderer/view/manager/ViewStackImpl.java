/*
 * Keeps a stack of renderer views and mirrors it into one full-size FrameLayout. Views are built
 * by the factory registered for their type, and every registered decorator is applied to them
 * before they are pushed. A pop re-seats the container with the new top view. Popped views are not
 * cleaned up straight away: they wait in a second list until cleanupStack releases them together
 * with the views still on the stack. Pause, resume and context updates reach only the views still
 * on the stack.
 */
package com.ixtenix.inventory.renderer.view.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtenix.inventory.renderer.view.RendererView;
import com.ixtenix.inventory.renderer.view.RendererViewTypes;
import com.ixtenix.inventory.renderer.view.manager.maintainer.RendererViewDecorator;
import com.ixtenix.inventory.renderer.view.manager.maintainer.RendererViewFactory;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ViewStackImpl implements ViewStack {

  /**
   * The head of the deque is the top view, because push, poll and peek all work on the head.
   */
  private Deque<RendererView> viewStack = new LinkedList<>();
  /**
   * Popped views are kept here until cleanupStack calls cleanup on them.
   */
  private Deque<RendererView> viewStackCleanup = new LinkedList<>();
  private ViewGroup container;
  private List<RendererViewDecorator> rendererViewDecoratorList;
  private Map<RendererViewTypes, RendererViewFactory> rendererViewFactoryMap;

  public ViewStackImpl(Context context, List<RendererViewDecorator> rendererViewDecoratorList,
      Map<RendererViewTypes, RendererViewFactory> rendererViewFactoryMap) {
    createContainer(context);
    this.rendererViewDecoratorList = rendererViewDecoratorList;
    this.rendererViewFactoryMap = rendererViewFactoryMap;
  }

  private void createContainer(Context context) {
    container = new FrameLayout(context);
    container.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    // The container starts hidden, and nothing in this class changes its visibility.
    container.setVisibility(View.GONE);
  }

  @Override
  public void pushCreatedView(RendererView rendererView) {
    // Decorators run before the view is pushed or attached, so they act on it before it becomes
    // the top view.
    applyDecorator(rendererView);
    viewStack.push(rendererView);
    // Views that report they are outside the container hierarchy are stacked but never added to
    // the container. The container is not cleared here, so an attached view is added on top of any
    // views already in it.
    if (rendererView.isInContainerViewHierarchy()) {
      container.addView((View) rendererView);
    }
  }

  @Override
  public RendererView pushNewView(RendererViewTypes type, Context context) {
    RendererView view = createRendererView(type, context);
    pushCreatedView(view);
    return view;
  }

  @Override
  public RendererView popView() {
    // poll returns null on an empty stack, so popping an empty stack returns null and changes
    // nothing.
    RendererView lastView = viewStack.poll();
    if (lastView != null) {
      if (lastView.isInContainerViewHierarchy()) {
        // Every child view is removed and only the new top view is re-added. For example, with
        // stack [C, B, A], popping C leaves B as the container's only child.
        container.removeAllViews();
        RendererView topView = this.getTopView();
        if (topView != null) {
          // The new top view is told it is on top before it is attached again.
          topView.notifyViewOnTop();
          container.addView((View) topView);
        }
      }
    }

    if (lastView != null) {
      // A popped view is queued for cleanup here whether or not it was in the container.
      viewStackCleanup.add(lastView);
    }

    return lastView;
  }

  @Override
  public RendererView getTopView() {
    return viewStack.peek();
  }

  @Override
  public ViewGroup getContainer() {
    return container;
  }

  @Override
  public void cleanupStack() {
    // Views still on the stack are cleaned up first, then the views popped earlier. Both lists are
    // then emptied, so a view is cleaned up once per call.
    for (RendererView rendererView : viewStack) {
      rendererView.cleanup();
    }

    for (RendererView rendererView : viewStackCleanup) {
      if (rendererView == null) {
        continue;
      }

      rendererView.cleanup();
    }

    viewStack.clear();
    viewStackCleanup.clear();

    container.removeAllViews();
  }

  @Override
  public void onPause() {
    // Popped views that are still waiting for cleanup are not paused.
    for (RendererView rendererView : viewStack) {
      rendererView.onPause();
    }
  }

  @Override
  public void onResume() {
    for (RendererView rendererView : viewStack) {
      rendererView.onResume();
    }
  }

  @Override
  public void updateContext(Context context) {
    for (RendererView rendererView : viewStack) {
      rendererView.updateContext(context);
    }
  }

  private RendererView createRendererView(RendererViewTypes type,
                                          Context context) {
    RendererViewFactory rendererViewFactory = rendererViewFactoryMap.get(type);
    // An unregistered type fails fast with IllegalStateException naming the type, before anything
    // is pushed.
    if (rendererViewFactory == null) {
      throw new IllegalStateException(
          String.format("No renderer factory exists for type [%s]", type.name()));
    }

    return rendererViewFactory.createRendererView(context);
  }

  private void applyDecorator(RendererView rendererView) {
    for (RendererViewDecorator rendererViewDecorator : rendererViewDecoratorList) {
      rendererViewDecorator.apply(rendererView);
    }
  }
}
