/*
 * Shows a list of sticker packages whose behaviour follows an integer mode kept on the adapter: 0
 * for browsing, 1 for managing and 2 for sorting. The mode decides which menu items are visible
 * and, when the view is created, which view-model LiveData fills the list. Menu actions switch the
 * mode and call invalidateOptionsMenu so that onCreateOptionsMenu rebuilds the menu. Adding,
 * removing and sorting go through StickerCore Rx calls on the io scheduler, with a loading dialog
 * shown on subscribe and hidden in onFinal.
 */
package com.drarezo.sticker.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.sticker.dao.StickerPackageRepository

import com.drarezo.base.BaseFragment
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.log.MLog
import com.drarezo.sticker.R
import com.drarezo.sticker.core.StickerCore
import com.drarezo.sticker.database.StickerRepository
import com.drarezo.sticker.model.StickerChange
import com.drarezo.sticker.model.StickerPackage
import com.drarezo.sticker.viewmodels.PackageListViewModel
import com.drarezo.sticker.viewmodels.PackageListViewModelFactory
import com.drarezo.sticker.viewmodels.StickerViewModel
import com.drarezo.sticker.viewmodels.StickerViewModelFactory
import com.drarezo.widget.dialog.McTipsDialogDelegate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


/**
 * These extensions look up each view by id on every access and cache nothing.
 */
private val View.list: RecyclerView get() = findViewById(R.id.list)
private val View.empty_layout: com.drarezo.widget.McEmptyLayout get() = findViewById(R.id.empty_layout)

class StickerPackageListFragment : BaseFragment() {

  private val viewModel: PackageListViewModel by viewModels {
    PackageListViewModelFactory(
      StickerPackageRepository.getInstance(
        requireContext()
      )
    )
  }

  private val stickerViewModel: StickerViewModel by viewModels {
    StickerViewModelFactory(
      StickerRepository.getInstance(
        requireContext()
      )
    )
  }

  // The adapter holds the current mode, so onCreate must set it before onViewCreated chooses a
  // data source.
  private var mAdapter = StickerPackageListAdapter()

  // Picks the add or remove Observable, then applies the same pipeline to either one.
  // bindToLifecycle ties the request to the fragment's lifecycle. onSuccess does nothing, and
  // failures are only logged.
  private fun managePackage(it: StickerPackage, add: Boolean) {
    if (add) {
      StickerCore.getInstance().addEmoticonPackageToUser(it)
    } else {
      StickerCore.getInstance().removeEmoticonPackageToUser(it)
    }.subscribeOn(Schedulers.io()).doOnSubscribe {
      showLoading()
    }.compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : McObserver<Result<Any>>(requireContext().applicationContext) {
        override fun onFailed(e: Throwable?) {
          MLog.e("add/removeEmoticonPackageToUser error:${e?.message}")
        }

        override fun onSuccess(it: Result<Any>?) {
        }

        override fun onFinal() {
          hideTipsDialog()
        }

        override fun report(context: Context?, e: Throwable?) {
        }

        override fun showToast(e: Throwable?): Boolean {
          return true
        }
      })
  }

  // Sends the adapter's current order, as a mutable copy, to sortPackage. Only a successful call
  // returns to mode 1 and rebuilds the menu. After a failure the fragment stays in mode 2 with
  // Done still visible, so the user can retry.
  private fun requestSort() {
    StickerCore.getInstance().sortPackage(mAdapter.currentList.toMutableList())
      .subscribeOn(Schedulers.io()).doOnSubscribe {
        showLoading()
      }.observeOn(AndroidSchedulers.mainThread()).subscribe(object :
        McObserver<Result<Any>>(requireContext()) {
        override fun onSuccess(result: Result<Any>) {
          mAdapter.mode = 1
          activity?.invalidateOptionsMenu()
        }

        override fun onFailed(e: Throwable?) {
          MLog.e(e)
        }

        override fun onFinal() {
          hideTipsDialog()
        }

        override fun report(context: Context, e: Throwable?) {
        }

        override fun showToast(e: Throwable?): Boolean {
          return true
        }
      })
  }

  private fun startManage() {
    val intent = Intent(requireContext(), PackageListActivity::class.java)
    // The title is passed as a string resource id (an Int), not as resolved text.
    intent.putExtra("title", R.string.sticker_my_package)
    // Mode 1 is the value this fragment's menu treats as managing.
    intent.putExtra("mode", 1)
    startActivity(intent)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    // A missing arguments bundle and a missing "mode" key both give 0, the browsing mode.
    val mode = arguments?.getInt("mode") ?: 0
    mAdapter.mode = mode
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // Clearing first stops each invalidateOptionsMenu call from adding a second copy of the
    // inflated items.
    menu.clear()
    inflater.inflate(R.menu.sticker_option_menu, menu)
    val manage = menu.findItem(R.id.manage)
    val sort = menu.findItem(R.id.sort)
    val done = menu.findItem(R.id.done)
    // 0: browsing, 1: managing, 2: sorting
    when (mAdapter.mode) {
      // For any mode other than 0, 1 or 2, the items keep the visibility that the menu resource
      // declares.
      0 -> {
        manage.isVisible = true
        sort.isVisible = false
        done.isVisible = false
      }
      1 -> {
        manage.isVisible = false
        sort.isVisible = true
        done.isVisible = false
      }
      2 -> {
        manage.isVisible = false
        sort.isVisible = false
        done.isVisible = true
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_sticker_package_list, container, false)

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.manage -> {
        startManage()
        true
      }
      R.id.sort -> {
        // Entering sort mode is local only; nothing is sent until Done is pressed.
        mAdapter.mode = 2
        activity?.invalidateOptionsMenu()
        true
      }
      R.id.done -> {
        // The mode changes only inside requestSort's onSuccess, after the server accepts the
        // order.
        requestSort()
        true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.list.adapter = mAdapter
    view.list.layoutManager = LinearLayoutManager(view.context)
    view.empty_layout.bindAdapter(mAdapter)
    // The drag-and-drop callback works on the adapter. Drags start only from onHandleTouch below,
    // which the adapter calls with the touched holder.
    val b = ItemTouchHelper(ItemTouchCallback(mAdapter))
    b.attachToRecyclerView(view.list)
    mAdapter.listener = object : StickerPackageListAdapter.PackageActionListener {
      override fun onHandleTouch(viewHolder: RecyclerView.ViewHolder) {
        b.startDrag(viewHolder)
      }

      override fun onRemoveClick(viewHolder: RecyclerView.ViewHolder, stickerPackage: StickerPackage) {
        // Removal asks for confirmation first, while adding starts at once.
        AlertDialog.Builder(requireContext())
          .setMessage(R.string.sticker_remove_package_tips)
          .setPositiveButton(android.R.string.yes) { _, _ ->
            managePackage(stickerPackage, false)
          }.setNegativeButton(android.R.string.no, null).show()
      }

      override fun onAddClick(viewHolder: RecyclerView.ViewHolder, stickerPackage: StickerPackage) {
        managePackage(stickerPackage, true)
      }
    }
    // The data source is chosen once, when the view is created. For example, switching from mode 1
    // to 2 keeps observing availablePackages, so the rows being reordered are the same rows that
    // were being managed.
    if (mAdapter.mode == 0) {
      viewModel.installedPackages.observe(viewLifecycleOwner, Observer {
        mAdapter.submitList(it)
      })
    } else {
      viewModel.availablePackages.observe(viewLifecycleOwner, Observer {
        mAdapter.submitList(it)
      })
    }
    stickerViewModel.getStickerChanges().observe(viewLifecycleOwner, Observer<StickerChange> {
      // The package list is refetched only when the favourites flag is set and the fragment is
      // resumed. A change delivered while the fragment is not resumed triggers no fetch.
      if (it.favPacketChange && isResumed) {
        StickerCore.getInstance().fetchPackageList(true, null)
      }
    })
  }

  // Builds a new delegate on every call, bound to the host activity. requireActivity throws if the
  // fragment is not attached.
  override fun getTipsDialogDelegate(): TipsDialogDelegate {
    return McTipsDialogDelegate(requireActivity())
  }
}
