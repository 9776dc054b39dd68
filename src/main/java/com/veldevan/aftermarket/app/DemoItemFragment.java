package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veldevan.aftermarket.databinding.FragmentDemoItemBinding;

/** One page of the demo: the image whose drawable id DemoFragmentAdapter put under "image". */
public class DemoItemFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDemoItemBinding binding = FragmentDemoItemBinding.inflate(inflater, container, false);
        binding.imageView.setImageResource(requireArguments().getInt("image"));
        return binding.getRoot();
    }
}
