/*
 * Stand-in for PickImage (com.github.jrvansuita:PickImage), which no registry here serves: a dialog offering the
 * camera or the gallery; it starts the chosen one and hands the result (the camera's inline bitmap, or the gallery's
 * image read through the content resolver) to the activity (or parent fragment) that implements IPickResult.
 */
package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.IOException;
import java.io.InputStream;

public class PickImageDialog extends DialogFragment {
    private static final String SETUP = "pick_setup";

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog dialog = new PickImageDialog();
        Bundle args = new Bundle();
        args.putSerializable(SETUP, setup);
        dialog.setArguments(args);
        return dialog;
    }

    public PickImageDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), PickImageDialog.class.getSimpleName());
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PickSetup setup = (PickSetup) requireArguments().getSerializable(SETUP);
        if (setup == null) {
            setup = new PickSetup();
        }
        CharSequence[] items = {setup.getCameraButtonText(), setup.getGalleryButtonText()};
        return new AlertDialog.Builder(requireContext())
                .setTitle(setup.getTitle())
                .setItems(items, (d, which) -> {
                    boolean camera = which == 0;
                    Intent intent;
                    if (camera) {
                        // No EXTRA_OUTPUT is given, so the camera hands back only the small inline
                        // thumbnail, and usually no Uri; the library saves the full photo to a
                        // file.
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    } else {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                    }
                    launch(requireActivity(), getParentFragment(), intent, camera);
                })
                .create();
    }

    /**
     * Starts the picker through the activity's result registry, since this dialog is gone (the list
     * dismisses it) by the time the result comes back.
     */
    @SuppressWarnings("unchecked")
    private static void launch(FragmentActivity activity, Fragment parent, Intent intent, boolean camera) {
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "com.vansuita.pickimage." + (camera ? "camera" : "gallery"),
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    launcher[0].unregister();
                    onResult(activity, parent, camera, result.getResultCode(), result.getData());
                });
        launcher[0].launch(intent);
    }

    private static void onResult(FragmentActivity activity, Fragment parent, boolean camera, int resultCode, Intent data) {
        PickResult result;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = null;
            Exception error = null;
            if (camera && data.getExtras() != null) {
                Object inline = data.getExtras().get("data");
                bitmap = inline instanceof Bitmap ? (Bitmap) inline : null;
            } else if (!camera) {
                try (InputStream stream = activity.getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                if (bitmap == null && error == null) {
                    error = new IOException("The picked image can't be read: " + data.getData());
                }
            }
            result = new PickResult(data.getData(), bitmap, error);
        } else if (resultCode != Activity.RESULT_CANCELED) {
            result = new PickResult(null, null, new IllegalStateException("Nothing was picked"));
        } else {
            return;
        }
        // Only a parent fragment or activity implementing IPickResult is told, and with neither
        // the result is dropped; the library also takes a listener through setOnPickResult.
        if (parent instanceof IPickResult) {
            ((IPickResult) parent).onPickResult(result);
        } else if (activity instanceof IPickResult) {
            ((IPickResult) activity).onPickResult(result);
        }
    }
}
