/*
 * Base fragment that wraps a subclass's view in a shared layout with a background, a loading
 * indicator and an error view, and drives them from a DataViewModel. onCreateView builds the
 * wrapper and picks the view to hide during loading and errors. onViewCreated starts loading for
 * input, observes the LiveData and registers for safe-area changes, which are passed to
 * setupSafeArea. onDestroyView removes that registration and drops the binding.
 */
package com.ixtenix.felis.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.ui.databinding.FragmentDataBinding

abstract class DataFragment<TInput, TData> : Fragment() {
    abstract val viewModel: DataViewModel<TInput, TData>

    abstract val input: TInput

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * Zero means no background is set on the frame.
     */
    open val backgroundResId: Int = 0

    /**
     * Zero means the whole wrapper container is hidden and shown; any other value selects the view
     * with that id inside createView's view.
     */
    open val contentContainerId: Int = 0

    private var binding: FragmentDataBinding? = null
    /**
     * The view that setLoading and showError toggle; it stays null if contentContainerId is not
     * found, and then only the indicator and error view change.
     */
    private var contentContainerView: View? = null
    private val displayObstructions: DisplayObstructions
        get() = FelisCoreComponent.getInstance().displayObstructions
    private val safeAreaObserver: DisplayObstructions.Observer = object : DisplayObstructions.Observer {
        override fun onSafeAreaChanged(safeArea: DisplayObstructions.SafeArea) {
            this@DataFragment.setupSafeArea(safeArea)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDataBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        val view = createView(inflater, container, savedInstanceState)
        binding.contentContainer.addView(view)

        this.backgroundResId.takeIf { it != 0 }?.let {
            binding.frame.setBackgroundResource(it)
        }

        // also returns the id itself, so run executes only when contentContainerId is 0, not when
        // findViewById finds nothing.
        this.contentContainerId.takeIf { it != 0 }?.also {
            contentContainerView = view.findViewById(it)
        } ?: run {
            contentContainerView = binding.contentContainer
        }

        return binding.root
    }

    abstract fun setupSafeArea(safeArea: DisplayObstructions.SafeArea)

    override fun onDestroyView() {
        super.onDestroyView()
        displayObstructions.unregisterSafeAreaObserver(safeAreaObserver)
        viewModel.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated(input)
        observeData()
        displayObstructions.registerSafeAreaObserver(safeAreaObserver)
    }

    private fun observeData() {
        // Errors are only shown while no data has been displayed yet
        var hasData = false
        viewModel.data.observe(viewLifecycleOwner) {
            if (it.isLoading) {
                setLoading(true)
                return@observe
            }
            setLoading(false)
            if (it.data != null) {
                showData(it.data)
                hasData = true
            } else if (it.error != null && !hasData) {
                showError(it.error)
            }
        }
    }

    private fun setLoading(value: Boolean) {
        binding?.apply {
            if (value) {
                contentContainerView?.visibility = View.GONE
                errorView.visibility = View.GONE
                loadingIndicator.root.visibility = View.VISIBLE
            } else {
                contentContainerView?.visibility = View.VISIBLE
                loadingIndicator.root.visibility = View.GONE
            }
        }
    }

    private fun showError(throwable: Throwable) {
        logger().error(this::class.java.simpleName + " error", throwable)
        contentContainerView?.visibility = View.GONE
        binding?.apply {
            loadingIndicator.root.visibility = View.GONE
            errorView.visibility = View.VISIBLE
        }
    }

    abstract fun showData(data: TData)
}
