package com.britezo.zeniko.helper

import android.view.MotionEvent
import android.view.View

object DragViewHelper {
    /**
     * 注册拖拽事件
     * @param v 要拖拽的view
     * @param listener 拖拽、停止拖拽监听
     */
    fun registerDragAction(v: View, delay: Long = 0, listener: DragListener) {
        // onTouch returns false, so the view's own touch handling decides whether MOVE and UP
        // arrive after DOWN. Being clickable keeps them coming.
        v.isClickable = true
        val dragDelay = delay
        v.setOnTouchListener(object : View.OnTouchListener {
            //按下时的X坐标
            var downX = 0f

            //按下时的Y坐标
            var downY = 0f

            //按下去的时间
            var downTime = 0L

            var delay = dragDelay

            //是否可以进行拖拽
            var canDrag = false

            //是否是移动操作
            var isMove = false
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //将按下时的坐标赋值
                        downX = event.x
                        downY = event.y
                        downTime = System.currentTimeMillis()
                    }
                    MotionEvent.ACTION_MOVE -> {
                            //手指移动的距离
                            val mDragDownX = event.x - downX
                            val mDragDownY = event.y - downY
                            // A move with both offsets zero is not reported.
                            if ((mDragDownX != 0f || mDragDownY != 0f) && (!hasDelay() || System.currentTimeMillis() - downTime >= delay)) {
                                // left is the raw screen x. top is the raw screen y.
                                listener.drag(v,event.rawX.toInt(), event.rawY.toInt(),mDragDownX,mDragDownY)
                            }
                    }
                    MotionEvent.ACTION_UP -> {
                        listener.stopDrag(v)
                    }
                }
                return isMove
            }

            /**
             * 判断延迟时间是否大于 0
             */
            private fun hasDelay(): Boolean {
                //延迟的时间
                val delay = delay
                return delay > 0
            }
        })
    }

    interface DragListener {
        /**
         * 拖拽中
         * @param view 拖拽的view
         * @param left 当前x坐标
         * @param top 当前y坐标
         */
        fun drag(view: View, left: Int, top: Int,xDistance:Float,yDistance:Float)

        /**
         * 停止拖拽
         * @param view 拖拽的view
         */
        fun stopDrag(view: View)
    }
}
