/*
 * Shows a full-screen, frameless dialog for one file, with a horizontal row of actions above a
 * vertical list of the file's properties. The file comes from the file field or, if that is null,
 * from the "file" argument; with neither, the dialog dismisses itself. The file's FileType picks
 * one of three listeners, and that listener is given each list after the shared entries are added
 * and before the list is bound to its adapter. onViewCreated must build the binding before
 * onActivityCreated reads it, and dismissing the dialog asks a Disposable host activity to
 * dispose.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer.operation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import sg.cymeza.voicechat.Disposable;
import sg.cymeza.voicechat.FileDeleteOperation;
import sg.cymeza.voicechat.FileOperationClickListener;
import sg.cymeza.voicechat.FileOperationListener;
import sg.cymeza.voicechat.FileMenuExtension;
import sg.cymeza.voicechat.DirTypeHandler;
import sg.cymeza.voicechat.FileSizeOptionProvider;
import sg.cymeza.voicechat.IntStringPair;
import sg.cymeza.voicechat.FileOperationDialogBinding;
import sg.cymeza.voicechat.LiveReportHelper;
import sg.cymeza.voicechat.OperationActionAdapter;
import sg.cymeza.voicechat.RenameFileOperation;
import sg.cymeza.voicechat.SimpleTextAdapter;
import sg.cymeza.voicechat.common.TimeUtils;
import sg.cymeza.voicechat.debug.R;
import sg.dalvadex.live.debugtool.view.fileexplorer.FileType;

public class FileOperationDialogFragment extends DialogFragment {
    /**
     * Passed to setStyle as the theme; zero lets DialogFragment pick the theme that goes with the
     * style.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Either set directly by the caller before the dialog is shown, or left null and read from the
     * arguments in onActivityCreated.
     */
    public File file;
    /**
     * Built in onViewCreated and null until then.
     */
    public FileOperationDialogBinding binding;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window sizing is
        // skipped in that case.
        final Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        // A file already set on the field takes priority over the argument.
        if (file == null) {
            Bundle arguments = getArguments();
            file = arguments != null ? (File) arguments.getSerializable("file") : null;
        }
        final File currentFile = this.file;
        if (currentFile != null) {
            FileType fileType = FileType.from(currentFile);
            FileOperationListener provider;
            // Directories, text files and every other type each get their own listener, and the
            // same instance serves both the action list and the property list below.
            switch (fileType) {
                case DIR:
                    provider = new DirTypeHandler();
                    break;
                case TXT:
                    provider = new FileMenuExtension();
                    break;
                default:
                    provider = new FileSizeOptionProvider();
                    break;
            }
            final RecyclerView actionList = binding.firstList;
            ArrayList actionItemList = new ArrayList<>();
            // Delete and rename are added first for every file type, so they are already in the
            // list when onOperate runs.
            actionItemList.add(new FileDeleteOperation(R.drawable.ajx, R.string.an5));
            actionItemList.add(new RenameFileOperation(R.drawable.ak9, R.string.ano));
            provider.onOperate(this, actionItemList, currentFile);
            Context ctx = requireContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);
            actionList.setLayoutManager(layoutManager);
            OperationActionAdapter adapter = new OperationActionAdapter(actionItemList);
            actionList.setAdapter(adapter);
            // The click listener is set after setAdapter and is given the adapter, this dialog and
            // the file.
            adapter.itemClickListener = new FileOperationClickListener(adapter, this, currentFile);
            final RecyclerView propertyList = binding.secondList;
            ArrayList<IntStringPair> propertyList1 = new ArrayList<>();
            FileType fileType1 = FileType.from(currentFile);
            String name = currentFile.getName();
            // Each property pairs a label string resource with its value; the four shared rows are
            // name, type name, last-modified time and absolute path, in that order.
            propertyList1.add(new IntStringPair(R.string.anb, name));
            String typeName = requireContext().getString(fileType1.mTypeName);
            propertyList1.add(new IntStringPair(R.string.anw, typeName));
            long lastModified = currentFile.lastModified();
            // lastModified returns 0 when the time can't be read, so the row then shows the epoch.
            String formattedDate = TimeUtils.formatDate(new Date(lastModified), TimeUtils.dateTimeFormat.get());
            propertyList1.add(new IntStringPair(R.string.anv, formattedDate));
            String pathPath = currentFile.getAbsolutePath();
            propertyList1.add(new IntStringPair(R.string.ann, pathPath));
            // The listener receives the property list only after the four shared rows are in it.
            provider.onFinished(this, propertyList1, currentFile);
            Context ctx1 = requireContext();
            propertyList.setLayoutManager(new LinearLayoutManager(ctx1));
            propertyList.setAdapter(new SimpleTextAdapter(propertyList1));
        } else {
            // Without a file there is nothing to show, so the dialog closes.
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, DEFAULT_VALUE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sa, container, false);
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Activity activity = getActivity();
        if (activity != null) {
            // A finishing activity is skipped, and a host that does not implement Disposable is
            // left alone.
            if (!activity.isFinishing() && activity instanceof Disposable) {
                Disposable callback = (Disposable) activity;
                callback.dispose();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // id is reassigned before each lookup so that the exception below names the first missing
        // view.
        int id = R.id.recyclerview_actions;
        RecyclerView recyclerviewActions = (RecyclerView) LiveReportHelper.findChildViewById(id, view);
        if (recyclerviewActions != null) {
            id = R.id.recyclerview_properties;
            RecyclerView recyclerviewProperties = (RecyclerView) LiveReportHelper.findChildViewById(id, view);
            if (recyclerviewProperties != null) {
                binding = new FileOperationDialogBinding((FrameLayout) view, recyclerviewActions, recyclerviewProperties);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
