/*
 * Holds an ordered list of frames filled by addFrame and read through a cursor, readIndex, that
 * the read methods advance without removing frames. The seek methods move the cursor by timestamp
 * or by keyframe flag (Framekind 1). takeFrameSynced trims frames from the head once a keyframe
 * far enough behind the frame just read exists, and lowers the cursor so it keeps its place. The
 * read methods stop one short of the newest frame, so the last frame added is never returned by
 * them.
 */
package com.Player.Source;

import java.util.LinkedList;

public class FrameBuffer
{
	/**
	 * Bits per second divided by 1024, recomputed each time a window of just over 3000 ms closes;
	 * stays 0 until the first window closes.
	 */
	private int bitRate = 0;
	
	private int byteCount = 0;
	private long elapsedTime = 0;
	private long startTime = 0;
	
	public int getBitRate() {
		return bitRate;
	}
	/**
	 * True only when the frame at the cursor is more than 25000 timestamp units from the head
	 * frame; false when the cursor is at or past the newest frame.
	 */
	public boolean isPreviewReady(){
		if(frames.isEmpty()){
			return false;
		}
		TSourceFrame keyframe;
		if(readIndex < getFrameCount() - 1){
			keyframe=frames.get(readIndex);
		}else{
			keyframe=null;
		}
		TSourceFrame last = frames.getFirst();
		if(keyframe != null && last != null){
			if( Math.abs(keyframe.iPTS - last.iPTS) > 25 * 1000 ){
				return true;
			}
		}
		return false;
	}
	
	private int readIndex=0;
	
	public boolean fastForward = false; 
	
	public LinkedList<TSourceFrame> frames;
	
	public void setFastForward(boolean fastForward) {
		this.fastForward = fastForward;
	}
	
	public int getFrameCount()
	{
		return frames.size();
	}
	
	public void reset() 
	{
		setReadIndex(0);
		frames.clear();
	}
	
	public FrameBuffer()
	{
		setReadIndex(0);
		frames = new LinkedList<TSourceFrame>();
	}
	
	public void addFrame(TSourceFrame frame)
	{
		// A startTime of 0 opens a new measuring window, both on the first frame and after a
		// window closes.
		if(startTime == 0)
		{
			byteCount = 0;
			startTime = System.currentTimeMillis();
		}
		byteCount += frame.iLen;
		elapsedTime += System.currentTimeMillis() - startTime; 
		startTime = System.currentTimeMillis();	
		// Example: 393216 bytes gathered over 3010 ms gives 393216 * 8 / 3072 = 1024.
		if(elapsedTime > 3 * 1000)
		{
			bitRate = byteCount * 8 / (3 * 1024);
			startTime = 0;
			elapsedTime = 0;
			byteCount = 0;
		}
		frames.add(frame);
	}
	
	public TSourceFrame nextFrame()
	{
		TSourceFrame frame = null;
		if(frames.isEmpty()){
			return null;
		}
		// When the cursor is on the newest frame this returns null and leaves the cursor where it
		// is.
		if(readIndex < getFrameCount() - 1)
		{
			frame = frames.get(readIndex);
			setReadIndex(readIndex + 1);
		}
		TSourceFrame last = frames.getFirst();
		return frame;
	}
	
	
	public TSourceFrame takeFrameSynced()
	{
		TSourceFrame frame = null;
		
		if(frames.isEmpty())
			return null;
		
		if(readIndex < getFrameCount() - 1)
		{
			frame = frames.get(readIndex);
			setReadIndex(readIndex + 1);
		}
		// The backward scan starts at the already advanced cursor and takes the nearest keyframe
		// at least 10000 (fast forward) or 28000 units away. Example: the cursor moves to 50 and
		// the keyframe is at 20, so 20 head frames go and the cursor drops to 30. A match at index
		// 0 removes nothing.
		int keyframeIndex = -1;
		if(frame != null){
			if(fastForward){
				for (int i = readIndex; i > -1; i--) {
					TSourceFrame keyframe = frames.get(i);
					if (keyframe.Framekind == 1 && Math.abs(frame.iPTS - keyframe.iPTS) >= 10 * 1000) {
						keyframeIndex = i;
						break;
					}
				}
			}else{
				for (int i = readIndex; i > -1; i--) {
					TSourceFrame keyframe = frames.get(i);
					if (keyframe.Framekind == 1 && Math.abs(frame.iPTS - keyframe.iPTS) >= 28 * 1000) {
						keyframeIndex = i;
						break;
					}
				}
			}
		}
		if(keyframeIndex > 0){
			removeFrames(keyframeIndex);
		}
		return frame;
	}
	
	public int getReadIndex() {
		return readIndex;
	}
	/**
	 * Skips the newest frame and picks the first frame within 1500 units. With no match the cursor
	 * is unchanged, but the returned value is the timestamp of the last frame checked; 0 is
	 * returned only when fewer than two frames exist.
	 */
	public int seekToPts(int pts){
		TSourceFrame keyframe = null;
		for(int i = 0; i < getFrameCount() - 1; i++){
			keyframe = frames.get(i);
			if(Math.abs(keyframe.iPTS - pts) < 3 * 1000 / 2){
				setReadIndex(i);
				break;
			}
		}
		if(keyframe != null){
			return keyframe.iPTS;
		}
		return 0;
	}
	
	/**
	 * With no keyframe the cursor stays put but the newest frame's timestamp is returned; -1 only
	 * when the list is empty.
	 */
	public int seekToKeyFrame(){
		TSourceFrame keyframe = null;
		for(int i = 0; i < getFrameCount(); i++){
			keyframe = frames.get(i);
			if(keyframe.Framekind == 1){
				setReadIndex(i);
				break;
			}
		}
		if(keyframe != null){
			return keyframe.iPTS;
		}
		return -1;
	}
	public int seekBackToPts(int pts){
		TSourceFrame keyframe = null;
		for(int i = getFrameCount() - 1; i > -1; i--){
			keyframe = frames.get(i);
			if(Math.abs(keyframe.iPTS - pts) < 3 * 1000 / 2){
				setReadIndex(i);
				break;
			}
		}
		if(keyframe != null){
			return keyframe.iPTS;
		}
		return 0;
	}
	/**
	 * Scans from the newest frame for a keyframe more than 10000 and less than 40000 units from
	 * the cursor frame. With no match it returns the head frame's timestamp.
	 */
	public int seekKeyFrameInRange(){
		TSourceFrame keyframe = null;
		TSourceFrame curFrame = null;
		for(int i = getFrameCount() - 1; i > -1; i--){
			keyframe = frames.get(i);
			curFrame = frames.get(this.readIndex);
			if(keyframe.Framekind == 1 && Math.abs(keyframe.iPTS - curFrame.iPTS) > 10 * 1000 && Math.abs(keyframe.iPTS - curFrame.iPTS) < 40 * 1000){
				setReadIndex(i);
				break;
			}
		}
		if(keyframe != null){
			return keyframe.iPTS;
		}
		return -1;
	}
	
	public boolean isEmpty(){
		return frames.isEmpty();
	}

	public void removeFirstFrame() {
		frames.remove();
		setReadIndex(this.readIndex - 1);
	}
	/**
	 * Each head removal lowers the cursor by one, clamped at 0.
	 */
	public void removeFrames(int removetoindex){
		for(int i=0;i<removetoindex;i++){
			frames.remove();
			setReadIndex(this.readIndex - 1);
		}
	}
	
	/**
	 * Negative indexes clamp to 0, so removing frames while the cursor is at 0 leaves it at 0.
	 */
	public synchronized void setReadIndex(int index) {
		this.readIndex = index;
		if(readIndex < 0)
			readIndex = 0;
	}


	/**
	 * Counts the newest frame too, although the read methods never return it.
	 */
	public int getRemaining(){
		return frames.size()-readIndex;
	}
}
