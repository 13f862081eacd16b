/*
 * Shows a debug file browser over the app's storage directories. onCreate connects the view
 * binding, a list adapter whose click events go to a FileExplorerDelegate, and a history navigator
 * whose listener is this activity. Every navigation therefore ends in showDirectory, which lists
 * the directory into the adapter and moves the path bar. The navigator must exist before the first
 * navigation. Its state is saved under "explorer_state" and restored from there when the activity
 * is recreated.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import sg.cymeza.voicechat.AppDataDirs
import sg.cymeza.voicechat.BaseActivity
import sg.cymeza.voicechat.Disposable
import sg.cymeza.voicechat.FileExplorerBinding
import sg.cymeza.voicechat.FileExplorerScreen
import sg.cymeza.voicechat.FileHistoryNavigator
import sg.cymeza.voicechat.NameFilter
import sg.cymeza.voicechat.SearchDialogClickListener
import sg.cymeza.voicechat.SimpleArrayMap
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.debug.R as DebugR

class FileExplorerActivity : BaseActivity(), FileHistoryNavigator.NavigationListener<File>, Disposable {

    /**
     * Read from the "choic_mode" extra. Any value other than 0 turns on selection: 1 means single
     * choice, and every other non-zero value means multiple choice.
     */
    @JvmField
    var choiceMode = DEFAULT_MODE
    lateinit var binding: FileExplorerBinding
    lateinit var navigator: FileHistoryNavigator<File>
    lateinit var adapter: FileListAdapter
    lateinit var delegate: FileExplorerDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FileExplorerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        delegate = FileExplorerDelegate(this)
        adapter = FileListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        // All three listeners point at the delegate, which forwards each event to its current
        // handler state.
        adapter.itemMenuListener = delegate
        adapter.itemClickListener = delegate
        adapter.itemLongClickListener = delegate
        navigator = FileHistoryNavigator()
        // The listener has to be set before the navigateTo or notifyNavigate calls below, or the
        // first directory would never be rendered.
        navigator.listener = this
        choiceMode = intent.getIntExtra("choic_mode", DEFAULT_MODE)
        val savedState = savedInstanceState?.getParcelable<Bundle>("explorer_state")

        if (choiceMode != DEFAULT_MODE) {
            val singleChoice = choiceMode == 1
            // The adapter gets mode 1 for both single and multiple choice, because only
            // SelectionState carries the single/multiple difference.
            adapter.setSelectionMode(1)
            delegate.stateManager.switchTo(FileSelectionMenu::class.java, FileSelectionMenu.SelectionState(singleChoice, -1), false)
        }

        // Path bar roots are added in order: first the parent of the external cache dir, which is
        // the app's external data dir, then the AppDataDirs dir. Either one is skipped when it is
        // null.
        val barPaths: ArrayList<File> = ArrayList()
        val names = SimpleArrayMap<String, String>()
        val dataRoot = externalCacheDir?.parentFile
        dataRoot?.let {
            barPaths.add(it)
            names[it.absolutePath] = getString(DebugR.string.an_)
        }

        val publicRoot = AppDataDirs.getDir(this)
        if (publicRoot != null) {
            barPaths.add(publicRoot)
            names[publicRoot.absolutePath] = getString(DebugR.string.and)
        }

        binding.filePathBar.run {
            displayNames = names
            path = barPaths
            listener = FileExplorerScreen(this@FileExplorerActivity)
        }

        if (savedState != null) {
            // Restore sets current and history directly, clearing history first so saved traces
            // are not appended twice, then calls notifyNavigate rather than navigateTo.
            navigator.current = savedState.getSerializable("current") as File?
            navigator.history.clear()
            (savedState.getSerializable("traces") as Collection<File>?)?.let { navigator.history.addAll(it) }
            navigator.notifyNavigate()
        } else {
            // Starts at the first bar root, or at internal filesDir when neither root exists.
            navigator.navigateTo(if (barPaths.size > 0) barPaths[0] else filesDir)
        }

        // navigate the explorer ui to target file
        val targetPath = intent.getStringExtra("target_file_path")
        // The intent keeps this extra, so after every recreation the target is navigated to again,
        // on top of the restored location.
        if (!TextUtils.isEmpty(targetPath)) {
            val target = File(targetPath!!)
            navigator.navigateTo(target)
        }
    }

    override fun dispose() {
        // Re-renders the current location through the listener.
        navigator.notifyNavigate()
    }

    override fun onBackPressed() {
        // The current handler gets the back press first. Only when it returns false does default
        // back handling run.
        if (!delegate.stateManager.getCurrent().handleBack()) super.onBackPressed()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(DebugR.menu.c, menu)
        val item = menu.findItem(DebugR.id.action_search)
        if (item.icon != null) {
            item.icon.setTint(Color.WHITE)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == DebugR.id.action_search) {
            showSearchDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // navigator is lateinit, so this check skips saving if onCreate never reached its
        // assignment.
        if (::navigator.isInitialized) {
            outState.putParcelable("explorer_state", navigator.saveState())
        }
    }

    override fun showDirectory(location: File, filter: NameFilter?) {
        // listFiles returns null for a non-directory or an unreadable one, and that case shows an
        // empty list.
        val array = location.listFiles()
        if (array == null) {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        } else {
            val files = ArrayList<File>()
            // Case-sensitive substring match: query "log" keeps "app.log" but drops "LOG.txt".
            for (f in array) if (filter == null || f.name.contains(filter.query)) files.add(f)
            adapter.setItems(files)
        }

        // INVISIBLE hides the empty view but keeps its layout space.
        binding.emptyView.visibility = if (adapter.items.size == 0) View.VISIBLE else View.INVISIBLE

        binding.filePathBar.setLocation(location)
    }

    fun showSearchDialog() {
        val editText = AppCompatEditText(this)
        // The dialog has only a positive button, which passes the typed text through editText to
        // SearchDialogClickListener.
        AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(R.string.a5g)
                .setView(editText)
                .setPositiveButton(DebugR.string.amy, SearchDialogClickListener(this, editText))
                .show()
    }

    companion object {

        private const val DEFAULT_MODE = 0
    }
}
