package vb

interface TaskService
